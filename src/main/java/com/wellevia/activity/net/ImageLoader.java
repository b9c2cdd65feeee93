package com.wellevia.activity.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image and decodes it, on the calling thread.
 */
public class ImageLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Blocks on the network, so it must not run on Android's main thread; the callback runs on the
     * calling thread.
     */
    public static void loadBitmap(String url, ResultCallback<Bitmap> callback) {
        Request request;
        try {
            // A malformed url is reported as a failure and no request is made.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        try (Response response = CLIENT.newCall(request).execute()) {
            // Non-2xx replies and replies without a body fail with their HTTP code.
            if (!response.isSuccessful() || response.body() == null) {
                callback.onFailure(new IOException("HTTP " + response.code() + " for " + url));
                return;
            }
            Bitmap bitmap;
            try (InputStream in = response.body().byteStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream gives null for data it cannot decode.
            if (bitmap == null) {
                callback.onFailure(new IOException("not an image: " + url));
            } else {
                callback.onSuccess(bitmap);
            }
        } catch (IOException e) {
            callback.onFailure(e);
        }
    }
}
