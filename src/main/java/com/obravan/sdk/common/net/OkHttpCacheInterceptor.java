package com.obravan.sdk.common.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that makes every response storable in the disk cache for cacheLifeSec
 * seconds, whatever cache headers the server sent.
 */
public class OkHttpCacheInterceptor implements Interceptor {
    private final int cacheLifeSec;

    public OkHttpCacheInterceptor(int cacheLifeSec) {
        this.cacheLifeSec = cacheLifeSec;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request()).newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Expires")
                .header("Cache-Control", "public, max-age=" + cacheLifeSec)
                .build();
    }
}
