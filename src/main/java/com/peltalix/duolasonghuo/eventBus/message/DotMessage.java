/*
 * Stores one string from the constructor and returns it unchanged from getMessage.
 */
package com.peltalix.duolasonghuo.eventBus.message;

public class DotMessage {
    private String message;

    public DotMessage(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
