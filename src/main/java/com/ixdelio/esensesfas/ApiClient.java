package com.ixdelio.esensesfas;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for ApiInterface on ConstantCode.domainUrl. The URL is read when the
 * client is asked for, and the client is built again whenever domainUrl has changed since.
 * Callbacks run on the main thread.
 */
public class ApiClient {

    private static Retrofit retrofit = null;
    private static String baseUrl = null;

    public static Retrofit getClient() {
        if (retrofit == null || !ConstantCode.domainUrl.equals(baseUrl)) {
            baseUrl = ConstantCode.domainUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
