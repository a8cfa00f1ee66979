/*
 * Immutable event wrapping one text message; getMsg and getMessage both return it.
 */
package com.peltalix.duolasonghuo.event;

public class TimeChangeEvent {
    private final String msg;

    public TimeChangeEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
