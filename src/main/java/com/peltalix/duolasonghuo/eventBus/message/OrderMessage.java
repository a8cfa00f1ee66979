/*
 * Carries one string, named extras, set by the constructor and returned unchanged by getExtras.
 */
package com.peltalix.duolasonghuo.eventBus.message;

public class OrderMessage {
    private String extras;

    public OrderMessage(String extras){
        this.extras = extras;
    }
    public String getExtras(){
        return extras;
    }
}
