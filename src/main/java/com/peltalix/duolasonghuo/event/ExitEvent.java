/*
 * Immutable event carrying one text; getMsg and getMessage return the same string.
 */
package com.peltalix.duolasonghuo.event;

public class ExitEvent {
    private final String msg;

    public ExitEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
