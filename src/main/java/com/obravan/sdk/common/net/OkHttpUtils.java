/*
 * Downloads images over HTTP with OkHttp and either decodes them into Bitmaps or, in prefetch
 * mode, only reads them so the bytes land in a shared 32 MiB disk cache. init must run first: it
 * creates the static Cache once and sets the flag that getHttpClient checks. Until then, a sync
 * download logs an error and returns null, and an async one reports error -3. Each download builds
 * a fresh client, and clients built with caching share mCache and add an OkHttpCacheInterceptor
 * with the given lifetime. cachedFileMap records the URLs already prefetched so that
 * cacheRemoteBitmap can skip them.
 */
package com.obravan.sdk.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final String TAG = "OKHTTP";
    /**
     * Three days in seconds: 60*60*24*3 = 259200. It is the cache lifetime used by the
     * three-argument overloads and by the async download.
     */
    private static final int DEFAULT_CACHE_LIFE = 60 * 60 * 24 * 3;

    /**
     * 1024*1024*32 = 33554432 bytes; the int product fits before it widens to long.
     */
    private static final long CACHE_SIZE = 1024 * 1024 *  32;
    private static Cache mCache = null;

    private static boolean _inited = false;

    /**
     * Used as a concurrent set of prefetched URLs: the only value ever stored is the empty string,
     * and only containsKey reads it.
     */
    private static final ConcurrentHashMap<String, String> cachedFileMap = new ConcurrentHashMap<>();

    /**
     * Only a call made while mCache is null creates the cache, so later calls keep the first
     * directory, a subfolder of the app cache directory.
     */
    public static void init(Context context) {
        if (mCache == null) {
            File cacheDir = new File(context.getCacheDir().toString(), "EnjoyGameCache");
            mCache = new Cache(cacheDir, CACHE_SIZE);

            _inited = true;
        }
    }

    /**
     * With isCache false the client has no cache and no interceptor, so cacheLifeSec has no
     * effect.
     */
    private static OkHttpClient getHttpClient(int connTimeOutSec, int readTimeOutSec, boolean isCache, int cacheLifeSec) {
        if (!_inited) {
            Log.e(TAG, "OkHttpUtils not inited.");
            return null;
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(connTimeOutSec, TimeUnit.SECONDS)
                .readTimeout(readTimeOutSec, TimeUnit.SECONDS);

        if (isCache) {
            clientBuilder = clientBuilder
                    .cache(mCache)
                    .addNetworkInterceptor(new OkHttpCacheInterceptor(cacheLifeSec));
        }

        return clientBuilder.build();
    }

    /**
     * Returns null on a missing client, a non-2xx status, any exception, data BitmapFactory cannot
     * decode, or in prefetch mode. Prefetch needs isCache as well, so isCache false with
     * isPrefetchOnly true still decodes the image.
     */
    public static Bitmap getRemoteBitmap(String url, int connTimeOutSec, int readTimeOutSec, boolean isCache, boolean isPrefetchOnly, int cacheLifeSec) {
        Log.d(TAG, "getRemoteBitmap => " + url + " useCache: " + isCache + " isPreFetch :" + isPrefetchOnly);

        Bitmap bitmap = null;
        InputStream inputStream = null;

        long timeStamp = System.currentTimeMillis();

        try {
            OkHttpClient client = getHttpClient(connTimeOutSec, readTimeOutSec, isCache, cacheLifeSec);
            if (null != client) {
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    inputStream = response.body().byteStream();
                    // bytes() reads the whole body, which lets OkHttp's cache store it without a
                    // bitmap being built; the stream taken above is still closed in finally.
                    if (isCache && isPrefetchOnly) {
                        // PREFETCH，只缓存不解码
                        response.body().bytes();
                        // Reached only after bytes() returns, so a failed read leaves no entry and
                        // a later cacheRemoteBitmap retries.
                        cachedFileMap.put(url, "");
                    } else {
                        // 仅解码
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }

                    // OkHttp's contentLength gives -1 when the length is unknown, so the byte
                    // count logged can be -1.
                    Log.d(TAG, "getRemoteBitmap Finished => "
                            + response.body().contentLength() + " bytes in "
                            + (System.currentTimeMillis() - timeStamp) + "ms"
                            + " fromCache : " + (response.cacheResponse() != null));
                } else {
                    Log.e(TAG, "getRemoteBitmap Http Status Error => " + response.code());
                    // Closing releases the connection, since no stream was taken on this path.
                    response.close();
                }
            } else {
                Log.e(TAG, "getRemoteBitmap getHttpClient fail.");
            }
        } catch (Exception e) {
            Log.e(TAG, "getRemoteBitmap Error : " + e.getMessage() + " => " + url);
            e.printStackTrace();
            // Any failure, even one raised after decoding, makes the method return null.
            bitmap = null;
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap getRemoteBitmap(String url, int connTimeoutSec, int readTimeoutSec) {
        // Caching is on with the three-day life, and the image is always decoded.
        return getRemoteBitmap(url, connTimeoutSec, readTimeoutSec, true, false, DEFAULT_CACHE_LIFE);
    }

    public static void cacheRemoteBitmap(String url, int connTimeoutSec, int readTimeoutSec) {
        // A URL is skipped only once a prefetch of it has fully succeeded.
        if (!cachedFileMap.containsKey(url)) {
            getRemoteBitmap(url, connTimeoutSec, readTimeoutSec, true, true, DEFAULT_CACHE_LIFE);
        }
    }

    /**
     * Returns nothing directly. OkHttp calls the callback on its own background thread: onSuccess,
     * or onError with -1 for a transport or read exception, 0 for a non-2xx status, -2 for an
     * undecodable body, and -3 when setup throws, as with the null client before init.
     */
    public static void getRemoteBitmapAsync(String url, int connTimeOutSec, int readTimeOutSec, boolean isCache, IBitmapDownloadCallback callback) {
        Log.d(TAG, "getRemoteBitmapAsync => " + url + " useCache: " + isCache);
        try {
            OkHttpClient client = getHttpClient(connTimeOutSec, readTimeOutSec, isCache, DEFAULT_CACHE_LIFE);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // Taken before enqueue, so the time passed to onSuccess includes any wait in OkHttp's
            // queue.
            long startTimeStamp = System.currentTimeMillis();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "getRemoteBitmapAsync onFailure => " + (e == null ? null : e.getMessage()));

                    callback.onError(-1, e != null ? e.getMessage(): null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        callback.onError(0, "http status error: " + response.code());
                    } else {
                        // Read Success
                        Log.d(TAG, "getRemoteBitmapAsync Success.");

                        InputStream inputStream = null;
                        try {
                            inputStream = response.body().byteStream();

                            Bitmap bitmap = null;

                            if (null != inputStream) {
                                bitmap = BitmapFactory.decodeStream(inputStream);

                                // Closing and nulling here leaves finally to close the stream only
                                // when decoding threw.
                                inputStream.close();
                                inputStream = null;
                            }

                            if (null != bitmap) {
                                // The third argument is true when OkHttp served the response,
                                // fully or partly, from its cache.
                                callback.onSuccess(url, bitmap, response.cacheResponse() != null, System.currentTimeMillis() - startTimeStamp);
                            } else {
                                // Read or Decode Error
                                Log.d(TAG, "getRemoteBitmapAsync Decode Fail.");
                                callback.onError(-2, "read or decode fail");
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "getRemoteBitmapAsync Error => " + e.getMessage());
                            e.printStackTrace();
                            callback.onError(-1, e.getMessage());
                        } finally {
                            if (null != inputStream) {
                                try {
                                    inputStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "getRemoteBitmapAsync Error => " + e.getMessage());
            e.printStackTrace();
            callback.onError(-3, e.getMessage());
        }
    }
}
