/*
 * Immutable event pairing an int type with an untyped payload. Receivers branch on getType and
 * cast getData to whatever that event type carries.
 */
package com.ralrera.shundaolahuodriver.bean;

/**
 * EventBus 事件
 */
public class MessageEvent {
    private final int type;
    private final Object data;

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
