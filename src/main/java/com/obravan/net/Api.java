package com.obravan.net;

import android.content.Context;
import android.util.Log;

import com.obravan.config.ConfigManager;
import com.obravan.sdk.common.utils.BaseConstant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the game's account server, whose address is API.VALIDATE_URL in the app config.
 */
public class Api {
    private static final String TAG = "GAME_API";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Called on an OkHttp worker thread with the server's reply, or with the reason it failed.
     */
    public interface RequestListener {
        void onSuccess(String response);

        void onError(String message);
    }

    /**
     * Posts the login fields to the account server. A refused connection or a non-2xx status
     * reaches onError, any other reply onSuccess.
     */
    public static void validate(Context context, final RequestListener listener, String userName, String memberId,
                                String password, String appId, int validateMode, String sessionId, String miUid) {
        String url = ConfigManager.getConfig(context).optJSONObject("API").optString("VALIDATE_URL");
        Log.d(TAG, "Validate => " + url + " mode " + validateMode);

        FormBody body = new FormBody.Builder()
                .add(BaseConstant.USERNAME, userName)
                .add(BaseConstant.UID, memberId)
                .add("p", password)
                .add("appid", appId)
                .add("mode", String.valueOf(validateMode))
                .add(BaseConstant.ACCESSTOKEN, sessionId)
                .add(BaseConstant.THIRD_UID, miUid)
                .build();

        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        listener.onSuccess(r.body().string());
                    } else {
                        listener.onError("http status error: " + r.code());
                    }
                }
            }
        });
    }
}
