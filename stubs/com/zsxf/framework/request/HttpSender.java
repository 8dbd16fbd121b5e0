// Stands in for the maker's framework (com.zsxf.framework): posts a bean as JSON to {selftours.api}+path and replies on the main thread.
package com.zsxf.framework.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class HttpSender {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private HttpSender() {
    }

    static void post(String path, Object bean, StringCallback cb) {
        String url = System.getProperty("selftours.api", "http://localhost:8264") + path;
        Request request = new Request.Builder().url(url).post(RequestBody.create(new Gson().toJson(bean), JSON)).build();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> cb.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        main.post(() -> cb.onResponse(text, 0));
                    } else {
                        IOException e = new IOException("HTTP " + response.code() + " " + text);
                        main.post(() -> cb.onError(call, e, 0));
                    }
                } catch (IOException e) {
                    main.post(() -> cb.onError(call, e, 0));
                }
            }
        });
    }
}
