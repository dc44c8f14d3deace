// Stand-in for the core-business API server (/core-business/...) that the app calls through
// util/HttpUtils: decrypts the RSA "param" field, checks the token and answers from Store's state.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * 核心业务接口的本地服务端
 */
public class CoreBusinessServer {
    /** 本项目自用测试密钥的私钥(PKCS#8),与 RSAUtil 的公钥成对 */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANNnyiXeJWyMGLawFcouOs3MNhy9YHgzDfFjgUx/lh0mio+19ptXMkEXOmpkXHS5FRFCbecYvvILlg/D2pF7jxJwl3aqpQtf2nSejorU+TbidMCYVWjEfPeGqhBOD4OUEsn6KhdkLbEr7j6JiHGQDYiVEe3OLI0PVuMPtNX9eUWXAgMBAAECgYEAnKoixVNOGpXrzp7JVw5RZ6d5Rm0VK55yK7vY2w8F+M5SCtQHT/Ebfd8v3B5J4foy4ZqABa1x+7+YUlCLDhsp12CaydD4uLE/cwWHTNEgnX59yUdKNZu+u+ugrn98CcvSKJoy3sl44XaLYa6cwPapBskVvjVVSrfFvzCpjedG8XkCQQDs86Ux7L4UA+AS2IqCvW9U47yFr2HZaUsTTvAqnrV9Oa24u3qLGmCPZBDSgz4Haz8EbYfuAMCRsSEehOVVQUmbAkEA5GZp0TflK/VBpy1B4sORyvUGbbmKgsADU5LRqXG3J9OReMPowTsbRXO08bjPWCaUC2x1tv8Cn9VMLHudI03htQJAbXtyI6w4czULLooBDcGLlFSZgcd0Vakx+BzsGTU1tEOXQhjV2Tn5zac1op7jZTgnaNtXCCAu2eJW5CwRbp/46wJBANU54yoGM7XxFmS7NJo+GBrQ2zqOkAf2uGRKWeAFoIbW1iVXSDE1PAV/uvo7nZ7fDTEJBXBc7BdJav7QPGgcKk0CQFUIfsJyOpPvSWA2PVkUcQtd2Jq41ndT/ajxge7ZDhfBmmfGPdV5x/a0nEVwQJVCsMko21vMXconroD3Zv8ZpCE=";
    private static final String JSON_TYPE = "application/json;charset=utf-8";
    private static final List<String> OPEN = Arrays.asList("send/checkcode", "user/login");

    private final HttpServer server;
    private final Store store;

    private CoreBusinessServer(HttpServer server) throws IOException {
        this.server = server;
        InputStream in = CoreBusinessServer.class.getResourceAsStream("/stubserver/seed.json");
        this.store = new Store(JSON.parseObject(new String(read(in), StandardCharsets.UTF_8)), baseUrl());
        in.close();
        server.createContext("/core-business/", this::business);
        server.createContext("/api/v2/realip", exchange -> {
            JSONObject ip = new JSONObject();
            ip.put("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            send(exchange, 200, JSON_TYPE, ip.toJSONString());
        });
        server.createContext("/image/", exchange -> {
            // an order image: one solid colour that follows its name
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = exchange.getRequestURI().getPath().hashCode() & 0x7f7f7f;
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        });
        server.createContext("/page/", exchange -> {
            String page = store.page(exchange.getRequestURI().getPath().substring("/page/".length()));
            send(exchange, page == null ? 404 : 200, "text/html;charset=utf-8", page == null ? "" : page);
        });
    }

    public static CoreBusinessServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            CoreBusinessServer server = new CoreBusinessServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public String checkCode(String phone) {
        return store.checkCode(phone);
    }

    public static void main(String[] args) {
        CoreBusinessServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stubserver] core-business server at " + server.baseUrl());
    }

    private void business(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/core-business/".length());
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        form.putAll(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        JSONObject answer;
        JSONObject me = store.driverByToken(form.get("token"));
        JSONObject param;
        try {
            param = form.containsKey("param") ? JSON.parseObject(decrypt(form.get("param"))) : new JSONObject();
        } catch (Exception e) {
            param = null;
        }
        if (param == null) {
            answer = Store.fail("参数错误");
        } else if (me == null && !OPEN.contains(path)) {
            answer = new JSONObject();
            answer.put("code", 2);
            answer.put("message", "登录已失效,请重新登录");
        } else {
            answer = store.handle(path, me, param);
        }
        send(exchange, answer == null ? 404 : 200, JSON_TYPE, answer == null ? "" : answer.toJSONString());
    }

    /** 按 128 字节分块解密,与客户端 117 字节分块加密对应 */
    private static String decrypt(String base64) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.getDecoder().decode(base64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) {
            out.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body != null && !body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
