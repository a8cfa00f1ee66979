/*
 * Holds one string given at construction and returns it through getMessage, with no setter.
 */
package com.peltalix.duolasonghuo.eventBus.message;

public class BuyNumMessage {
    private String message;

    public BuyNumMessage(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
