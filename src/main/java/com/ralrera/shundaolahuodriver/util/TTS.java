package com.ralrera.shundaolahuodriver.util;

/**
 * TTS 接口
 */
public interface TTS {

    void setCallback(ICallBack iCallBack);
    void init();
    boolean isPlaying();
    /**
     * Speaks the text. stopSpeak halts it and destroy releases the engine.
     */
    void playText(String text);
    void stopSpeak();
    void destroy();
}
