/*
 * Wraps a single string fixed by the constructor and hands it back through getMessage.
 */
package com.peltalix.duolasonghuo.eventBus.message;

public class ChangeNameMessage {
    private String message;
    public  ChangeNameMessage(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
