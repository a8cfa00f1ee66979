/*
 * Immutable event carrying one text; getMsg and getMessage return the same value.
 */
package com.peltalix.duolasonghuo.event;

public class ClickEvent {
    private final String msg;

    public ClickEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
