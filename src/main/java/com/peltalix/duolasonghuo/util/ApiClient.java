package com.peltalix.duolasonghuo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.api.ApiUrls;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.listener.OrderCallback;

/**
 * Every server call of the app. A call gets two sides (RequestCallback): both may add
 * parameters, both hear the reply. Calls with a ParamsBuilder send the builder's URL, method
 * and parameters as they are.
 */
public class ApiClient {

    /** Parameters, URL and method (a Request.Method) of one call. */
    public static class ParamsBuilder {

        protected Context context;
        protected AppHelper prefs;

        public ParamsBuilder(Context context) {
            this.context = context;
            this.prefs = AppHelper.getInstance(context);
        }

        protected Map<String, String> getParams() {
            return new HashMap<String, String>();
        }

        protected String getUrl() {
            return null;
        }

        protected Integer getMethod() {
            return Request.Method.POST;
        }
    }

    // ---- start / login ----

    public static void getVerifyCode(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "sms/send", new HashMap<String, String>(), params, handler);
    }

    public static void login(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("from", "w");
        send(context, "sign", map, params, handler);
    }

    public static void request(OrderCallback params, RequestCallback<?> handler) {
        Context context = MyApplication.getContext();
        Map<String, String> map = keyParams(context);
        map.put("from", "w");
        send(context, "setting/wholesaler", map, params, handler);
    }

    public static void getUserInfo(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        Map<String, String> map = keyParams(context);
        map.put("id", AppHelper.getInstance(context).getString(AppHelper.USERID));
        send(context, "user/wholesaler", map, params, handler);
    }

    // ---- home ----

    public static void getRobOrders(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "push/wholesalerorders", keyParams(context), params, handler);
    }

    public static void getOrders(Context context, String token, RequestCallback<?> handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", token);
        send(context, "order/wholesaler", map, handler, null);
    }

    public static void getOrders(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "order/wholesaler", keyParams(context), params, handler);
    }

    public static void getWholesalerOrders(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "order/count", keyParams(context), params, handler);
    }

    public static void getDotInfo(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "notification/wholesalerpush", keyParams(context), params, handler);
    }

    // ---- orders ----

    public static void getOrderDetail(Context context, OrderCallback params, RequestCallback<?> handler) {
        send(context, "push/wholesalerorder", keyParams(context), params, handler);
    }

    public static void acceptOrder(Context context, OrderCallback params, RequestCallback<?> handler) {
        send(context, "push/ajax_wholesalerSnatchesOrder", keyParams(context), params, handler);
    }

    /** The path comes from one of the sides' getPath(). */
    public static void sendRequest(RequestCallback<?> params, RequestCallback<?> handler) {
        Context context = MyApplication.getContext();
        send(context, null, keyParams(context), params, handler);
    }

    public static void confirmDelivery(Context context, OrderCallback params, RequestCallback<?> handler) {
        send(context, "order/ajax_deliver", keyParams(context), params, handler);
    }

    // ---- category / goods ----

    public static void getCategoryAll(Context context, String token, RequestCallback<?> handler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", token);
        send(context, "category/all", map, handler, null);
    }

    public static void requestGoods(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "goods", keyParams(context), params, handler);
    }

    public static void requestSaleGoods(Context context, OrderCallback params, RequestCallback<?> handler) {
        send(context, "goods/sale", keyParams(context), params, handler);
    }

    public static void requestBrandList(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "brand/all", keyParams(context), params, handler);
    }

    public static void searchGoods(Context context, RequestCallback<?> callback, ParamsBuilder builder) {
        send(context, builder, callback);
    }

    public static void searchGoods(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "search/wholesaler", keyParams(context), params, handler);
    }

    /** A 200 reply is kept in AppHelper under "brand", where the screen reads it. */
    public static void getBrandList(final Context context, String key, ParamsBuilder builder) {
        send(context, builder, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object ctx) {
                AppHelper.getInstance(context).putString("brand", data);
            }
        });
    }

    public static void changePrice(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "goods/quote", keyParams(context), params, handler);
    }

    public static void addGoods(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "shelf/add", keyParams(context), params, handler);
    }

    /** Takes one goods item off the session user's shelf. */
    public static void offShelf(Context context, String goodsId, RequestCallback<?> handler) {
        Map<String, String> map = keyParams(context);
        map.put("goods_id", goodsId);
        send(context, "shelf/remove", map, handler, null);
    }

    public static void getShelfList(Context context, String userId, RequestCallback<?> handler) {
        Map<String, String> map = keyParams(context);
        map.put("user_id", userId);
        send(context, "shelf/wholesaler", map, handler, null);
    }

    // ---- mine / income ----

    public static void getIncome(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "drawals/income", keyParams(context), params, handler);
    }

    public static void bindBankCard(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "drawals/bindbank", keyParams(context), params, handler);
    }

    public static void sendVerifyCode(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "sms/send", keyParams(context), params, handler);
    }

    public static void withdraw(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "drawals/ajax_drawal", keyParams(context), params, handler);
    }

    // ---- settings ----

    public static void getMessages(Context context, String key, RequestCallback<?> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", key);
        send(context, "notification/messages", map, callback, null);
    }

    public static void logout(Context context, RequestCallback<?> params, RequestCallback<?> handler) {
        send(context, "user/ajax_logout", keyParams(context), params, handler);
    }

    public static void post(RequestCallback<?> callback, ParamsBuilder builder) {
        send(builder.context, builder, callback);
    }

    public static void postWithOrderCallback(OrderCallback callback, ParamsBuilder builder) {
        send(builder.context, builder, callback);
    }

    public static void postFeedback(Context context, RequestCallback<?> callback, ParamsBuilder builder) {
        send(context, builder, callback);
    }

    public static void getStoreComments(Context context, RequestCallback<?> callback, ParamsBuilder builder) {
        send(context, builder, callback);
    }

    public static void getStoreScore(Context context, RequestCallback<?> callback, ParamsBuilder builder) {
        send(context, builder, callback);
    }

    public static void updateShopInfo(RequestCallback<?> params, RequestCallback<?> handler) {
        Context context = MyApplication.getContext();
        Map<String, String> map = keyParams(context);
        map.put("store_id", AppHelper.getInstance(context).getString(AppHelper.USERID));
        send(context, "user/updateStoreInfo", map, params, handler);
    }

    public static void removeNotice(String userId, RequestCallback<?> callback) {
        Context context = MyApplication.getContext();
        Map<String, String> map = keyParams(context);
        map.put("store_id", userId);
        map.put("notice", "");
        send(context, "user/updateStoreInfo", map, callback, null);
    }

    // ---- sending ----

    private static Map<String, String> keyParams(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", AppHelper.getInstance(context).getString(AppHelper.THIRD_SESSION));
        return map;
    }

    /** POST form to BASE_URL + path; a side's getPath() replaces the path. */
    static void send(Context context, String path, Map<String, String> params, RequestCallback<?> first,
            RequestCallback<?> second) {
        RequestCallback<?>[] sides = { first, second };
        for (RequestCallback<?> side : sides) {
            if (side != null && side.getPath() != null) {
                path = side.getPath();
            }
        }
        for (RequestCallback<?> side : sides) {
            if (side != null) {
                side.addParams(params);
            }
        }
        queue(context, Request.Method.POST, ApiUrls.BASE_URL + path, params, sides);
    }

    static void send(Context context, ParamsBuilder builder, RequestCallback<?> callback) {
        Integer method = builder.getMethod();
        queue(context, method == null ? Request.Method.POST : method, builder.getUrl(), builder.getParams(),
                new RequestCallback<?>[] { callback });
    }

    private static void queue(final Context context, final int method, String url, Map<String, String> params,
            final RequestCallback<?>[] sides) {
        final Map<String, String> form = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (method == Request.Method.GET && !form.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query(form);
        }
        final String requestUrl = url;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                for (RequestCallback<?> side : sides) {
                    if (side != null) {
                        side.deliver(body, requestUrl, method, context);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
                String message = error.getMessage() == null ? "" : error.getMessage();
                for (RequestCallback<?> side : sides) {
                    if (side != null) {
                        side.deliverError(status, message, requestUrl, method, context);
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        MyApplication.requestQueue.add(request);
    }

    private static String query(Map<String, String> form) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
