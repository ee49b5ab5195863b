/*
 * Sends one asynchronous request through a shared OkHttpClient and delivers the reply body, or the
 * I/O error, to a RequestCallBack on the main thread. Address and method come from URLData.
 * Parameters go into the query for "get" and into a form body otherwise, and a POST form always
 * starts with the saved ssid.
 */
package com.synerel.housekeeper.ydd.utils.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.synerel.housekeeper.ydd.bean.URLData;
import com.synerel.housekeeper.ydd.utils.PreferencesUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 网络请求：post 时带上保存的 ssid，结果回到主线程 */
public class HttpUtilNew {

    /**
     * One client is shared by all requests. The test reads this field by reflection to wait until
     * no call is running.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Callbacks are posted to the main looper so that receivers can touch views.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void send(Context context, URLData urlData, RequestParams params, final RequestCallBack<String> callBack) {
        // Only the exact string "get" means GET. A null method, "post" or "GET" all produce a
        // POST.
        boolean get = "get".equals(urlData.method);
        // HttpUrl.get throws for a malformed address. The exception reaches the caller directly,
        // before anything is queued and without any callback.
        HttpUrl.Builder url = HttpUrl.get(urlData.url).newBuilder();
        // ssid goes in first, so it leads the form, as in ssid=s1&mobile=138&pwd=123. Without a
        // saved session it is sent as an empty value, giving ssid=&....
        FormBody.Builder body = new FormBody.Builder().add("ssid", PreferencesUtils.getString(context, "ssid", ""));
        // RequestParams is a LinkedHashMap, so parameters come out in the order they were added.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (get) {
                url.addQueryParameter(param.getKey(), param.getValue());
            } else {
                body.add(param.getKey(), param.getValue());
            }
        }
        // GET uses the rebuilt address that carries the query. POST uses the original address with
        // the form body.
        Request request = get ? new Request.Builder().url(url.build()).build()
                : new Request.Builder().url(urlData.url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(e, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread. Any HTTP status, including error
                // pages, reaches onResponse as a reply rather than as a failure.
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(result);
                    }
                });
            }
        });
    }
}
