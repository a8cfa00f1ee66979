/*
 * Immutable event holding one text message; both getters return that same value.
 */
package com.peltalix.duolasonghuo.event;

public class EventMessage {
    private final String msg;

    public EventMessage(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
