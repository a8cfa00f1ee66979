/*
 * Wraps one string given at construction and returns it through getMessage; the field has package
 * access, so same-package code can change it.
 */
package com.peltalix.duolasonghuo.eventBus.message;

/**
 * Description : 跳到首页的信息
 */
public class GoMainPageMessage {
    String message;

    public GoMainPageMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;

    }
}
