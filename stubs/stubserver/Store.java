// Stand-in for the core-business server's data and rules: drivers, check codes, orders and their
// route points and fees, balances, bank cards and performance, all in memory from seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 服务端状态与业务规则
 */
class Store {
    private static final List<String> IN_PROGRESS = Arrays.asList("2", "4", "5", "8");
    private static final Map<String, String> STATUS_NAMES = new HashMap<>();
    private static final Map<String, String> FEE_TYPES = new HashMap<>();
    private static final String OVERTIME = "等候逾时费";

    static {
        String[] names = {"1", "待接单", "2", "待装货", "4", "运途中", "5", "卸货完成", "8", "待支付", "9", "已完成", "-1", "已取消"};
        for (int i = 0; i < names.length; i += 2) {
            STATUS_NAMES.put(names[i], names[i + 1]);
        }
        FEE_TYPES.put("高速费", "1");
        FEE_TYPES.put("停车费", "2");
        FEE_TYPES.put(OVERTIME, "3");
    }

    private final JSONObject seed;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JSONObject> drivers = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> cards = new ArrayList<>();
    private final List<JSONObject> changes = new ArrayList<>();
    private final List<JSONObject> performance = new ArrayList<>();
    private int seq = 100;

    Store(JSONObject seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        long now = System.currentTimeMillis();
        drivers.add(seed.getJSONObject("seedDriver").clone());
        for (Object d : seed.getJSONArray("drivers")) {
            drivers.add(((JSONObject) d).clone());
        }
        JSONObject places = seed.getJSONObject("places");
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = ((JSONObject) o).clone();
            order.put("userTime", format("yyyy-MM-dd HH:mm", now + order.getLongValue("useMin") * 60000));
            JSONArray points = new JSONArray();
            JSONArray seedPoints = order.getJSONArray("points");
            for (int i = 0; i < seedPoints.size(); i++) {
                JSONObject sp = seedPoints.getJSONObject(i);
                JSONObject p = places.getJSONObject(sp.getString("place")).clone();
                p.put("id", order.getString("orderId") + "-" + (i + 1));
                p.put("orderId", order.getString("orderId"));
                p.put("status", sp.getIntValue("status"));
                if (sp.containsKey("arrive")) {
                    arrive(p, now + sp.getLongValue("arrive") * 60000);
                }
                if (sp.containsKey("leave")) {
                    leave(p, now + sp.getLongValue("leave") * 60000);
                }
                points.add(p);
            }
            order.put("points", points);
            JSONArray fees = new JSONArray();
            if (order.containsKey("fees")) {
                for (Object f : order.getJSONArray("fees")) {
                    JSONObject fee = ((JSONObject) f).clone();
                    fee.put("feeType", feeType(fee.getString("feeName")));
                    fees.add(fee);
                }
            }
            order.put("fees", fees);
            orders.add(order);
        }
        for (Object c : seed.getJSONArray("cards")) {
            cards.add(card((JSONObject) c));
        }
        Map<String, BigDecimal> balances = new HashMap<>();
        for (Object c : seed.getJSONArray("balanceChanges")) {
            JSONObject change = (JSONObject) c;
            addChange(balances, change.getString("driverId"), change.getString("changeType"),
                    money(change.getString("changeAmount")), now - change.getLongValue("daysAgo") * 86400000L);
        }
        for (JSONObject d : drivers) {
            d.put("balance", balances.containsKey(d.getString("id")) ? balances.get(d.getString("id")) : BigDecimal.ZERO);
        }
        for (Object p : seed.getJSONArray("performance")) {
            JSONObject detail = ((JSONObject) p).clone();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -detail.getIntValue("monthsAgo"));
            c.set(Calendar.DAY_OF_MONTH, Math.min(detail.getIntValue("day"), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            detail.put("changeDate", format("yyyy-MM-dd", c.getTimeInMillis()));
            performance.add(detail);
        }
    }

    String page(String name) {
        return seed.getJSONObject("pages").getString(name);
    }

    synchronized String checkCode(String phone) {
        return codes.get(phone);
    }

    synchronized JSONObject driverByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JSONObject d : drivers) {
            if (token.equals(d.getString("token"))) {
                return d;
            }
        }
        return null;
    }

    /** 按接口路径处理一次请求,me 为 token 对应的司机(登录前为 null) */
    synchronized JSONObject handle(String path, JSONObject me, JSONObject p) {
        switch (path) {
            case "send/checkcode":
                return sendCode(p.getString("userPhone"));
            case "user/login":
                return login(p);
            case "send/binding/checkcode": {
                JSONObject referee = referee(me, p.getString("refereePhone"));
                return referee == null ? fail(refereeError(me, p.getString("refereePhone"))) : sendCode(referee.getString("phone"));
            }
            case "binding/referee": {
                JSONObject referee = referee(me, p.getString("refereePhone"));
                if (referee == null) {
                    return fail(refereeError(me, p.getString("refereePhone")));
                }
                if (!useCode(referee.getString("phone"), p.getString("checkCode"))) {
                    return fail("验证码错误");
                }
                me.put("refereeName", referee.getString("nickName"));
                return ok("绑定成功", referee.getString("nickName"));
            }
            case "order/list":
                return orderList(me, p);
            case "order/take":
                return take(me, p.getString("orderId"));
            case "order/routepoint/detail": {
                JSONObject order = mine(me, p.getString("orderId"));
                return order == null ? fail("订单不存在") : ok("查询成功", detail(order));
            }
            case "point/arrive":
                return arrivePoint(me, p);
            case "point/leave":
                return leavePoint(me, p);
            case "find/order/image/list":
                return images(me, p);
            case "find/order/fee/item":
                return feeItems(me, p.getString("orderId"));
            case "add/order/fee/item":
                return addFees(me, p);
            case "find/order/fee/list":
                return feeList(me, p.getString("orderId"));
            case "weapp/submit/driver/prepay":
                return prepay(me, p);
            case "find/user/balance": {
                JSONObject data = new JSONObject();
                data.put("currentBalance", text(me.getBigDecimal("balance")));
                data.put("balanceChangeList", page(changesOf(me), 1, 10));
                return ok("查询成功", data);
            }
            case "find/balance/change/list":
                return ok("查询成功", page(changesOf(me), p.getIntValue("pageNum"), p.getIntValue("pageSize")));
            case "find/bank/card/list": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : cards) {
                    if (c.getString("driverId").equals(me.getString("id"))) {
                        list.add(pick(c, "id", "bankName", "cardType", "last4gigNum"));
                    }
                }
                return ok("查询成功", list);
            }
            case "bind/bank/card":
                return bindCard(me, p);
            case "submit/withdraw/cash":
                return withdraw(me, p);
            case "find/user/performance":
                return performance(me, p);
            case "find/driver/info": {
                JSONObject data = pick(me, "nickName", "onDutyStatus");
                data.put("status", me.getString("driverStatus"));
                return ok("查询成功", data);
            }
            case "submit/driver/auth": {
                if ("1".equals(me.getString("driverStatus")) || "2".equals(me.getString("driverStatus"))) {
                    return fail("认证资料已提交,无需重复提交");
                }
                for (String key : new String[]{"driverName", "idNo", "driverType", "carNo", "idTopImg", "idBottomImg", "driverImg"}) {
                    if (p.getString(key) == null || p.getString(key).isEmpty()) {
                        return fail("请完善信息");
                    }
                }
                if (!p.getString("idNo").matches("\\d{17}[\\dXx]")) {
                    return fail("身份证号格式错误");
                }
                me.put("auth", p);
                me.put("driverStatus", "1");
                return ok("提交成功,请等待审核", null);
            }
            case "update/driver/ondutystatus": {
                String status = p.getString("onDutyStatus");
                if (!"1".equals(status) && !"2".equals(status)) {
                    return fail("参数错误");
                }
                if ("2".equals(status) && !"2".equals(me.getString("driverStatus"))) {
                    return fail("身份认证通过后才能上班");
                }
                me.put("onDutyStatus", status);
                return ok("操作成功", null);
            }
            default:
                return null;
        }
    }

    private JSONObject sendCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return fail("请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stubserver] check code for " + phone + ": " + code);
        return ok("验证码发送成功", null);
    }

    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private JSONObject login(JSONObject p) {
        String phone = p.getString("userPhone");
        if (phone == null || phone.isEmpty()) {
            return fail("请输入手机号");
        }
        if (!useCode(phone, p.getString("checkCode"))) {
            return fail("验证码错误");
        }
        JSONObject d = byPhone(phone);
        if (d == null) {
            d = new JSONObject();
            d.put("id", "D" + (++seq));
            d.put("phone", phone);
            d.put("nickName", "");
            d.put("sex", "");
            d.put("driverStatus", "0");
            d.put("onDutyStatus", "1");
            d.put("vehicleStandard", "");
            d.put("refereeName", "");
            d.put("balance", BigDecimal.ZERO);
            drivers.add(d);
        }
        d.put("registrionId", p.getString("registrionId"));
        d.put("cityName", p.getString("cityName"));
        d.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject user = pick(d, "id", "nickName", "registrionId", "sex", "refereeName");
        user.put("account", phone);
        user.put("userType", "2");
        user.put("headImg", d.getString("headImg") == null ? "" : d.getString("headImg").replace("{base}", baseUrl));
        user.put("passWord", "");
        user.put("mapTerminalId", d.getOrDefault("mapTerminalId", ""));
        JSONObject sysconfig = new JSONObject();
        for (Map.Entry<String, Object> e : seed.getJSONObject("sysconfig").entrySet()) {
            sysconfig.put(e.getKey(), e.getValue().toString().replace("{base}", baseUrl));
        }
        JSONObject data = pick(d, "vehicleStandard", "token", "driverStatus");
        data.put("userInfo", user);
        data.put("mapServiceId", seed.getJSONObject("rules").getString("mapServiceId"));
        data.put("sysconfig", sysconfig);
        return ok("登录成功", data);
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject d : drivers) {
            if (d.getString("phone").equals(phone)) {
                return d;
            }
        }
        return null;
    }

    private JSONObject referee(JSONObject me, String phone) {
        JSONObject referee = byPhone(phone);
        return referee == me ? null : referee;
    }

    private String refereeError(JSONObject me, String phone) {
        return me.getString("phone").equals(phone) ? "不能绑定自己为推荐人" : "推荐人不存在";
    }

    private JSONObject orderList(JSONObject me, JSONObject p) {
        String period = p.getString("orderPeriod");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : orders) {
            String status = o.getString("status");
            boolean own = me.getString("id").equals(o.getString("driverId"));
            boolean match;
            if ("1".equals(period)) {
                match = own && IN_PROGRESS.contains(status);
            } else if ("2".equals(period)) {
                match = own && "9".equals(status);
            } else if ("3".equals(period)) {
                match = own && "-1".equals(status);
            } else if ("4".equals(period)) {
                match = o.getBooleanValue("returnOrder") && "1".equals(status);
            } else {
                return fail("参数错误");
            }
            if (match) {
                JSONObject row = pick(o, "orderId", "status", "userTime", "vehicleTypeName", "driverFee");
                row.put("statusName", STATUS_NAMES.get(status));
                row.put("totalDistance", distance(o));
                row.put("placePointList", o.getJSONArray("points"));
                rows.add(row);
            }
        }
        return ok("查询成功", p.containsKey("pageNum") ? page(rows, p.getIntValue("pageNum"), p.getIntValue("pageSize")) : rows);
    }

    private JSONObject take(JSONObject me, String orderId) {
        JSONObject o = order(orderId);
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.getString("driverId") != null || !"1".equals(o.getString("status"))) {
            return fail("订单已被抢");
        }
        o.put("driverId", me.getString("id"));
        o.put("status", "2");
        return ok("抢单成功", null);
    }

    private JSONObject detail(JSONObject o) {
        JSONObject data = pick(o, "orderId", "status", "userName", "userPhone", "driverFee");
        data.put("totalDistance", distance(o));
        data.put("placePointList", o.getJSONArray("points"));
        return data;
    }

    private JSONObject arrivePoint(JSONObject me, JSONObject p) {
        JSONObject o = mine(me, p.getString("orderId"));
        JSONObject point = point(o, p.getString("pointId"));
        if (point == null) {
            return fail("站点不存在");
        }
        if (!"2".equals(o.getString("status")) && !"4".equals(o.getString("status"))) {
            return fail("订单当前状态不能到达");
        }
        if (point.getIntValue("status") != 0) {
            return fail("已到达该站点");
        }
        point.put("status", 1);
        arrive(point, System.currentTimeMillis());
        JSONArray points = o.getJSONArray("points");
        if (points.indexOf(point) == points.size() - 1) {
            o.put("status", "5");
        }
        return ok("到达成功", null);
    }

    private JSONObject leavePoint(JSONObject me, JSONObject p) {
        JSONObject o = mine(me, p.getString("orderId"));
        JSONObject point = point(o, p.getString("pointId"));
        if (point == null) {
            return fail("站点不存在");
        }
        if (point.getIntValue("status") == 2) {
            return ok("离开成功", null);
        }
        if (point.getIntValue("status") != 1) {
            return fail("尚未到达该站点");
        }
        point.put("status", 2);
        leave(point, System.currentTimeMillis());
        if ("2".equals(o.getString("status"))) {
            o.put("status", "4");
        }
        return ok("离开成功", null);
    }

    private void arrive(JSONObject point, long at) {
        point.put("arriveAt", at);
        point.put("arriveTime", format("HH:mm:ss", at));
        point.put("leaveTime", "");
        point.put("waitTime", 0);
        point.put("overTimeFee", "0.00");
    }

    /** 离开时按停留分钟数计算等候时长和超出免费时长部分的超时费 */
    private void leave(JSONObject point, long at) {
        JSONObject rules = seed.getJSONObject("rules");
        long wait = (at - point.getLongValue("arriveAt")) / 60000;
        long over = Math.max(0, wait - rules.getIntValue("freeWaitMinutes"));
        point.put("leaveTime", format("HH:mm:ss", at));
        point.put("waitTime", wait);
        point.put("overTimeFee", text(money(rules.getString("overTimePerMinute")).multiply(BigDecimal.valueOf(over))));
    }

    /** 订单的图片,imageType 1 订单图片、2 货单图片 */
    private JSONObject images(JSONObject me, JSONObject p) {
        JSONObject o = mine(me, p.getString("orderId"));
        if (o == null) {
            return fail("订单不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray all = seed.getJSONObject("images").getJSONArray(o.getString("orderId"));
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject image = all.getJSONObject(i).clone();
            if (image.getIntValue("type") == p.getIntValue("imageType")) {
                image.put("imagePath", image.getString("imagePath").replace("{base}", baseUrl));
                list.add(image);
            }
        }
        JSONObject data = new JSONObject();
        data.put("imageList", list);
        return ok("查询成功", data);
    }

    private JSONObject feeItems(JSONObject me, String orderId) {
        JSONObject o = mine(me, orderId);
        if (o == null) {
            return fail("订单不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        JSONObject overtime = null;
        for (Object f : o.getJSONArray("fees")) {
            JSONObject item = pick((JSONObject) f, "id", "feeType", "feeName", "feeAmount", "status");
            if (OVERTIME.equals(item.getString("feeName"))) {
                overtime = item;
            }
            list.add(item);
        }
        if (overtime == null) {
            overtime = new JSONObject();
            overtime.put("id", "");
            overtime.put("feeType", feeType(OVERTIME));
            overtime.put("feeName", OVERTIME);
            overtime.put("status", "0");
            list.add(overtime);
        }
        overtime.put("feeAmount", text(overtimeCap(o)));
        return ok("查询成功", list);
    }

    private BigDecimal overtimeCap(JSONObject o) {
        BigDecimal cap = BigDecimal.ZERO;
        for (Object p : o.getJSONArray("points")) {
            String fee = ((JSONObject) p).getString("overTimeFee");
            cap = cap.add(fee == null ? BigDecimal.ZERO : money(fee));
        }
        return cap;
    }

    private JSONObject addFees(JSONObject me, JSONObject p) {
        JSONObject o = mine(me, p.getString("orderId"));
        if (o == null) {
            return fail("订单不存在");
        }
        if (!"5".equals(o.getString("status")) && !"8".equals(o.getString("status"))) {
            return fail("当前订单不能提交费用");
        }
        JSONArray items = JSON.parseArray(p.getString("feeItemList"));
        if (items == null || items.isEmpty()) {
            return fail("请完善信息");
        }
        JSONArray fees = o.getJSONArray("fees");
        for (Object i : items) {
            JSONObject item = (JSONObject) i;
            String name = item.getString("feeName");
            BigDecimal amount;
            try {
                amount = money(item.getString("feeAmount"));
            } catch (RuntimeException e) {
                return fail("费用金额错误");
            }
            if (name == null || name.isEmpty() || amount.signum() < 0) {
                return fail("费用金额错误");
            }
            if (OVERTIME.equals(name) && amount.compareTo(overtimeCap(o)) > 0) {
                return fail("等候逾时费不能大于系统标准上限" + text(overtimeCap(o)) + "元");
            }
            JSONObject fee = null;
            boolean paid = false;
            for (Object f : fees) {
                JSONObject known = (JSONObject) f;
                String id = item.getString("id");
                paid |= id != null && id.equals(known.getString("id")) && "1".equals(known.getString("status"));
                if ("0".equals(known.getString("status"))
                        && (id != null && id.equals(known.getString("id")) || name.equals(known.getString("feeName")))) {
                    fee = known;
                }
            }
            if (paid) {
                continue;
            }
            if (fee == null && amount.signum() > 0) {
                fee = new JSONObject();
                fee.put("id", "F" + (++seq));
                fee.put("feeName", name);
                fee.put("feeType", feeType(name));
                fee.put("status", "0");
                fees.add(fee);
            }
            if (fee != null && amount.signum() == 0) {
                fees.remove(fee);
            } else if (fee != null) {
                fee.put("feeAmount", text(amount));
            }
        }
        o.put("status", "8");
        return ok("提交成功", null);
    }

    private JSONObject feeList(JSONObject me, String orderId) {
        JSONObject o = mine(me, orderId);
        if (o == null) {
            return fail("订单不存在");
        }
        List<JSONObject> unpaid = new ArrayList<>();
        List<JSONObject> paid = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Object f : o.getJSONArray("fees")) {
            JSONObject fee = (JSONObject) f;
            JSONObject item = pick(fee, "id", "feeName", "feeAmount");
            if ("1".equals(fee.getString("status"))) {
                paid.add(item);
            } else {
                unpaid.add(item);
                ids.add(fee.getString("id"));
                total = total.add(money(fee.getString("feeAmount")));
            }
        }
        JSONObject data = new JSONObject();
        data.put("noPayTotalMoney", text(total));
        data.put("noPayItemIds", String.join(",", ids));
        data.put("noPayItemList", unpaid);
        data.put("PaidItemList", paid);
        return ok("查询成功", data);
    }

    /** 生成微信支付参数;支付结果从不回写,费用保持未支付 */
    private JSONObject prepay(JSONObject me, JSONObject p) {
        JSONObject o = mine(me, p.getString("orderId"));
        if (o == null) {
            return fail("订单不存在");
        }
        String idText = p.getString("feeItemIds");
        if (idText == null || idText.isEmpty()) {
            return fail("没有待支付的费用");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (String id : idText.split(",")) {
            JSONObject fee = null;
            for (Object f : o.getJSONArray("fees")) {
                if (id.equals(((JSONObject) f).getString("id")) && "0".equals(((JSONObject) f).getString("status"))) {
                    fee = (JSONObject) f;
                }
            }
            if (fee == null) {
                return fail("费用条目已支付或不存在");
            }
            total = total.add(money(fee.getString("feeAmount")));
        }
        JSONObject rules = seed.getJSONObject("rules");
        JSONObject data = new JSONObject();
        data.put("partnerId", rules.getString("partnerId"));
        data.put("prePayId", "wx" + md5(o.getString("orderId") + "|" + idText + "|" + text(total) + "|" + (++seq)).substring(0, 28));
        data.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("paySign", md5("appid=" + rules.getString("appId") + "&noncestr=" + data.getString("nonceStr")
                + "&package=Sign=WXPay&partnerid=" + data.getString("partnerId") + "&prepayid=" + data.getString("prePayId")
                + "&timestamp=" + data.getString("timeStamp") + "&key=" + rules.getString("payKey")).toUpperCase());
        return ok("下单成功", data);
    }

    private JSONObject bindCard(JSONObject me, JSONObject p) {
        String cardNum = p.getString("cardNum");
        for (String key : new String[]{"ownerName", "cardNum", "ownerCardNum", "reservePhone"}) {
            if (p.getString(key) == null || p.getString(key).isEmpty()) {
                return fail("请完善信息");
            }
        }
        if (!cardNum.matches("\\d{12,19}")) {
            return fail("银行卡号格式错误");
        }
        if (!seed.getJSONObject("bins").containsKey(cardNum.substring(0, 6))) {
            return fail("暂不支持该银行卡");
        }
        for (JSONObject c : cards) {
            if (c.getString("driverId").equals(me.getString("id")) && c.getString("cardNum").equals(cardNum)) {
                return fail("该银行卡已绑定");
            }
        }
        if (!useCode(p.getString("reservePhone"), p.getString("checkCode"))) {
            return fail("验证码错误");
        }
        JSONObject c = pick(p, "cardNum", "ownerName", "ownerCardNum", "reservePhone");
        c.put("id", "C" + (++seq));
        c.put("driverId", me.getString("id"));
        cards.add(card(c));
        return ok("绑定成功", null);
    }

    private JSONObject card(JSONObject c) {
        JSONObject card = c.clone();
        String num = card.getString("cardNum");
        card.putAll(seed.getJSONObject("bins").getJSONObject(num.substring(0, 6)));
        card.put("last4gigNum", num.substring(num.length() - 4));
        return card;
    }

    private JSONObject withdraw(JSONObject me, JSONObject p) {
        JSONObject card = null;
        for (JSONObject c : cards) {
            if (c.getString("id").equals(p.getString("cardId")) && c.getString("driverId").equals(me.getString("id"))) {
                card = c;
            }
        }
        if (card == null) {
            return fail("请选择提现银行卡");
        }
        BigDecimal amount;
        try {
            amount = money(p.getString("cashAmount"));
        } catch (RuntimeException e) {
            return fail("提现金额错误");
        }
        if (amount.compareTo(BigDecimal.ONE) < 0) {
            return fail("提现金额最小为1元");
        }
        if (amount.compareTo(me.getBigDecimal("balance")) > 0) {
            return fail("当前余额不足");
        }
        Map<String, BigDecimal> balances = new HashMap<>();
        balances.put(me.getString("id"), me.getBigDecimal("balance"));
        addChange(balances, me.getString("id"), "3", amount, System.currentTimeMillis());
        me.put("balance", balances.get(me.getString("id")));
        return ok("提现申请已提交", null);
    }

    private void addChange(Map<String, BigDecimal> balances, String driverId, String type, BigDecimal amount, long at) {
        BigDecimal balance = balances.containsKey(driverId) ? balances.get(driverId) : BigDecimal.ZERO;
        balance = "3".equals(type) ? balance.subtract(amount) : balance.add(amount);
        balances.put(driverId, balance);
        JSONObject change = new JSONObject();
        change.put("driverId", driverId);
        change.put("changeType", type);
        change.put("changeAmount", text(amount));
        change.put("balanceAfterChange", text(balance));
        change.put("changeTime", format("yyyy-MM-dd HH:mm:ss", at));
        changes.add(0, change);
    }

    private List<JSONObject> changesOf(JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : changes) {
            if (c.getString("driverId").equals(me.getString("id"))) {
                list.add(pick(c, "changeType", "changeAmount", "balanceAfterChange", "changeTime"));
            }
        }
        return list;
    }

    /** startTime/endTime 只比较日期部分(yyyy-MM-dd) */
    private JSONObject performance(JSONObject me, JSONObject p) {
        String start = p.getString("startTime");
        String end = p.getString("endTime");
        if (start == null || end == null || start.length() < 10 || end.length() < 10) {
            return fail("参数错误");
        }
        start = start.substring(0, 10);
        end = end.substring(0, 10);
        BigDecimal total = BigDecimal.ZERO;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject d : performance) {
            String date = d.getString("changeDate");
            if (d.getString("driverId").equals(me.getString("id")) && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                list.add(pick(d, "userName", "changeDate", "changeMoney"));
                total = total.add(money(d.getString("changeMoney")));
            }
        }
        JSONObject data = new JSONObject();
        data.put("totalChange", text(total));
        data.put("performanceDetailList", list);
        return ok("查询成功", data);
    }

    private JSONObject order(String orderId) {
        for (JSONObject o : orders) {
            if (o.getString("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject mine(JSONObject me, String orderId) {
        JSONObject o = order(orderId);
        return o != null && me.getString("id").equals(o.getString("driverId")) ? o : null;
    }

    private JSONObject point(JSONObject o, String pointId) {
        if (o != null) {
            for (Object p : o.getJSONArray("points")) {
                if (((JSONObject) p).getString("id").equals(pointId)) {
                    return (JSONObject) p;
                }
            }
        }
        return null;
    }

    /** 各站点之间直线距离之和,单位公里 */
    private String distance(JSONObject o) {
        JSONArray points = o.getJSONArray("points");
        double km = 0;
        for (int i = 1; i < points.size(); i++) {
            JSONObject a = points.getJSONObject(i - 1);
            JSONObject b = points.getJSONObject(i);
            double lat1 = Math.toRadians(a.getDoubleValue("lat"));
            double lat2 = Math.toRadians(b.getDoubleValue("lat"));
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(b.getDoubleValue("log") - a.getDoubleValue("log"));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            km += 6371.0 * 2 * Math.asin(Math.sqrt(h));
        }
        return BigDecimal.valueOf(km).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static <T> List<T> page(List<T> rows, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int from = Math.max(pageNum, 1) * size - size;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static String feeType(String name) {
        return FEE_TYPES.containsKey(name) ? FEE_TYPES.get(name) : "4";
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject();
        for (String k : keys) {
            to.put(k, from.get(k));
        }
        return to;
    }

    private static BigDecimal money(String s) {
        return new BigDecimal(s.trim());
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject ok(String message, Object data) {
        JSONObject r = new JSONObject();
        r.put("code", 1);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    static JSONObject fail(String message) {
        JSONObject r = new JSONObject();
        r.put("code", 0);
        r.put("message", message);
        return r;
    }
}
