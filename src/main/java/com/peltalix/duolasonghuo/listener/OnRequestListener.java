package com.peltalix.duolasonghuo.listener;

import com.peltalix.duolasonghuo.callback.RequestCallback;

/**
 * The reply side of a server call; the hooks are RequestCallback's.
 */
public class OnRequestListener<T> extends RequestCallback<T> {
}
