/*
 * Immutable event holding one text message; both getters return that same string.
 */
package com.peltalix.duolasonghuo.event;

public class RefreshEvent2 {
    private final String msg;

    public RefreshEvent2(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }
}
