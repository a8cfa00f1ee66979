package com.peltalix.duolasonghuo.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One side of a server call made through ApiClient: it may add the call's parameters, and it
 * hears the reply in whichever of its shapes it overrides (see each method).
 */
public class RequestCallback<T> {

    /** Puts this call's own parameters. */
    public void addParams(Map<String, String> params) {
    }

    /** A path that replaces the ApiClient method's own, or null. */
    public String getPath() {
        return null;
    }

    /** Every body the server answers, whatever its code. */
    public void onSuccess(String content) {
    }

    /** The request did not get a reply (network or HTTP error). */
    public void onFailure(String errorMessage) {
    }

    /** The reply's code is 200. */
    public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
    }

    /** The reply's code is not 200, or the request failed (rawJsonResponse null then). */
    public void onFail(int statusCode, String message, Result rawJsonResponse, String url, int method,
            Object context) {
    }

    /** The reply's code is 200; the whole body read as T. */
    public void onSuccess(T callbackBean) {
    }

    /** After every reply or failure. */
    public void onFinish() {
    }

    /**
     * Delivers a body that came back from the server. onSuccess(String) always runs first,
     * onFinish always runs last, and exactly one of the success or fail paths runs in between.
     */
    public void deliver(String body, String url, int method, Object context) {
        onSuccess(body);
        // parse never throws. A body that is not a JSON object, or has no usable "code", gives
        // code -1 and takes the onFail path.
        Result result = parse(body);
        if (result.getCode() == 200) {
            // The type is null when T is Object, String or not named. In that case the raw body
            // text is handed over as T.
            Type type = beanType();
            T bean = null;
            boolean parsed = true;
            if (type != null) {
                try {
                    // The whole body is parsed as T, not just its "result" part, so T must
                    // describe the full reply.
                    bean = new Gson().fromJson(body, type);
                } catch (RuntimeException e) {
                    // A code 200 reply whose body does not fit T is reported through onFail with
                    // code 200 and an empty message.
                    parsed = false;
                }
            }
            if (parsed) {
                // The Result form is called before the typed form, so both see the same reply in
                // this order.
                onSuccess(result, url, body, method, context);
                if (type != null) {
                    onSuccess(bean);
                } else {
                    // The cast is unchecked. It only holds because beanType returns null just for
                    // Object, String or an unnamed T.
                    @SuppressWarnings("unchecked")
                    T text = (T) body;
                    onSuccess(text);
                }
            } else {
                onFail(result.getCode(), "", result, url, method, context);
            }
        } else {
            onFail(result.getCode(), result.getError_text(), result, url, method, context);
        }
        onFinish();
    }

    /**
     * This is for a request that got no reply. There is no Result to give, so onFail receives null
     * for it.
     */
    public void deliverError(int statusCode, String message, String url, int method, Object context) {
        onFailure(message);
        onFail(statusCode, message, null, url, method, context);
        onFinish();
    }

    /**
     * A string code such as "200" is also read as 200. A non-numeric code throws, which gives the
     * whole reply the -1 fallback.
     */
    static Result parse(String body) {
        try {
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            int code = reply.has("code") ? reply.get("code").getAsInt() : -1;
            JsonElement payload = reply.get("result");
            String message = "";
            // error_text wins over error.message when both keys are present. If neither is
            // present, the message stays "".
            if (reply.has("error_text") && reply.get("error_text").isJsonPrimitive()) {
                message = reply.get("error_text").getAsString();
            } else if (reply.has("error") && reply.get("error").isJsonObject()
                    && reply.getAsJsonObject("error").has("message")) {
                message = reply.getAsJsonObject("error").get("message").getAsString();
            }
            // The payload is kept as JSON text. For example, {"a":1} stays {"a":1}, and a string
            // payload "x" keeps its quotes as "x". A JSON null becomes Java null.
            return new Result(code, payload == null || payload.isJsonNull() ? null : payload.toString(), message);
        } catch (RuntimeException e) {
            return new Result(-1, null, "");
        }
    }

    /** T as the subclass names it, or null when it is Object, String or not named. */
    private Type beanType() {
        // This walks from the runtime class up to RequestCallback, mapping each superclass's type
        // variables to the arguments it was given.
        Class<?> c = getClass();
        Map<TypeVariable<?>, Type> named = new HashMap<TypeVariable<?>, Type>();
        while (c != null && c != RequestCallback.class) {
            Type sup = c.getGenericSuperclass();
            c = c.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = c.getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type arg = args[i];
                    // A variable passed down is replaced by what it was bound to. For example, B
                    // extends A<Foo> and A<X> extends RequestCallback<X> give X→Foo, then T→Foo.
                    named.put(vars[i], arg instanceof TypeVariable && named.containsKey(arg) ? named.get(arg) : arg);
                }
            }
        }
        // A raw subclass or raw new RequestCallback() leaves T unmapped, so t is null here.
        Type t = named.get(RequestCallback.class.getTypeParameters()[0]);
        if (t == null || t == Object.class || t == String.class || t instanceof TypeVariable) {
            return null;
        }
        return t;
    }
}
