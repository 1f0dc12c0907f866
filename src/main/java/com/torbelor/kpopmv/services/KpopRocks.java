package com.torbelor.kpopmv.services;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point of the API client. The base URL is read on each call, so the system property
 * kpoprocks.url can point the app at another server; callbacks run on the main thread.
 */
public class KpopRocks {
    public static final String BASE_URL = "https://k-pop.rocks/api/";

    public static ApiInterface invoke() {
        // Posting through the main looper makes every Callback run on the UI thread, so callers
        // may touch views directly.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Each call builds a fresh Retrofit instance.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("kpoprocks.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(ApiInterface.class);
    }
}
