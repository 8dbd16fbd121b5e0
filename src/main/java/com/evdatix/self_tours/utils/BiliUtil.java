/*
 * Each call first looks up the caller's key in an in-process cache. On a miss it fetches the page
 * with OkHttp. It then cuts the page at the playinfo marker, parses the JSON value that follows,
 * and picks the first plain stream address, otherwise the first dash video address. Only found
 * addresses are cached. Every other outcome is reported through error with the HTTP code.
 */
package com.evdatix.self_tours.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Resolves a bilibili video page to a playable address from the page's window.__playinfo__ JSON.
 * success() runs on a background thread, and error() on the network thread, or on the caller's
 * thread when the link cannot be requested.
 */
public class BiliUtil {
    private static final String PLAY_INFO = "window.__playinfo__=";
    /**
     * Keyed by the caller's key, not the link, and kept for the life of the process without limit.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface BiliListener {
        void success(String url);

        void error(String msg);
    }

    public static void getUrl(String key, String sourceLink, BiliListener listener) {
        String cached = CACHE.get(key);
        if (cached != null) {
            // A cached address is still delivered on a new thread, so success never runs on the
            // caller's thread.
            new Thread(() -> listener.success(cached)).start();
            return;
        }
        Request request;
        try {
            // Builder.url throws for a malformed or non-http(s) link, and that is reported at once
            // on the caller's thread.
            request = new Request.Builder().url(sourceLink).header("User-Agent", "Mozilla/5.0").build();
        } catch (Exception e) {
            listener.error("bad link: " + sourceLink);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.error(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = null;
                // Closes the body however parsing ends.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        url = parse(body.string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-2xx reply, an empty body, a missing marker or a parse exception all end
                // here with the status code.
                if (EmptyUtils.isEmpty(url)) {
                    listener.error("no play address (HTTP " + response.code() + ")");
                } else {
                    // Failures are not cached, so the next call for the key tries the network
                    // again.
                    CACHE.put(key, url);
                    listener.success(url);
                }
            }
        });
    }

    /**
     * data.durl[0].url, else data.dash.video[0].baseUrl; null when the page has neither.
     */
    private static String parse(String html) {
        int start = html.indexOf(PLAY_INFO);
        if (start < 0) {
            return null;
        }
        // The reader parses only the first JSON value after the marker, so the script text that
        // follows it is not read.
        JsonReader reader = new JsonReader(new StringReader(html.substring(start + PLAY_INFO.length())));
        // A page without a "data" object throws here, and onResponse catches it as a failure.
        JsonObject data = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("data");
        JsonArray durl = data.getAsJsonArray("durl");
        if (durl != null && durl.size() > 0) {
            return durl.get(0).getAsJsonObject().get("url").getAsString();
        }
        JsonObject dash = data.getAsJsonObject("dash");
        JsonArray video = dash == null ? null : dash.getAsJsonArray("video");
        if (video != null && video.size() > 0) {
            return video.get(0).getAsJsonObject().get("baseUrl").getAsString();
        }
        return null;
    }
}
