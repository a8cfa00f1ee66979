package com.peltalix.duolasonghuo.listener;

import com.peltalix.duolasonghuo.callback.RequestCallback;

/**
 * A server call's side whose reply arrives as the body text in onSuccess(Object).
 */
public class OrderCallback extends RequestCallback<Object> {
}
