/*
 * Immutable event carrying one text, returned unchanged by both getMsg and getMessage.
 */
package com.peltalix.duolasonghuo.event;

public class ShopNameChangedEvent {
    private final String msg;

    public ShopNameChangedEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
