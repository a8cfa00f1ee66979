/*
 * Immutable event carrying one text; getMsg and getMessage return the same value.
 */
package com.peltalix.duolasonghuo.event;

public class RefreshEvent {
    private final String msg;

    public RefreshEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
