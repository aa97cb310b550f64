package com.obravan.sdk.common.net;

import android.graphics.Bitmap;

/**
 * Result of OkHttpUtils.getRemoteBitmapAsync, called on an OkHttp worker thread.
 */
public interface IBitmapDownloadCallback {
    void onSuccess(String url, Bitmap bitmap, boolean fromCache, long millis);

    void onError(int code, String message);
}
