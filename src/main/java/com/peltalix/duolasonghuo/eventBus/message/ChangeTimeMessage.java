/*
 * Carries one string set when constructed and exposes it read-only through getMessage.
 */
package com.peltalix.duolasonghuo.eventBus.message;

public class ChangeTimeMessage {
    private String message;

    public ChangeTimeMessage(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
