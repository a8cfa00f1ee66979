/*
 * Immutable event carrying a text and an integer position. getMsg and getMessage return the same
 * text, and getPosition returns the number.
 */
package com.peltalix.duolasonghuo.event;

public class OnlineStatusEvent {
    private final String msg;
    private final int position;

    public OnlineStatusEvent(String msg, int position) {
        this.msg = msg;
        this.position = position;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public int getPosition() {
        return position;
    }
}
