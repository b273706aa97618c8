/*
 * Holds one shared Retrofit instance for the API calls. getClient builds it on first use and again
 * when the resolved base URL changes, adding body-level HTTP logging when the application flag is
 * on, posting callbacks to the main thread and parsing JSON with Gson.
 */
package com.zenvozo.live.network;

import android.os.Handler;
import android.os.Looper;

import com.zenvozo.live.application.ZenvoZoApplication;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient {

    /**
     * Cached across calls; read and replaced only inside the synchronized getClient.
     */
    private static Retrofit retrofit;

    /**
     * The base URL is the system property zenvozo.base_url when set, else NetworkUrl.BASE_URL.
     * Callbacks are posted to the main thread, where the screens handle them.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("zenvozo.base_url", NetworkUrl.BASE_URL);
        // Rebuild when the resolved base URL string differs from the cached instance's; otherwise
        // the same instance is returned.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The flag is read only while building, so a later change takes effect only at the
            // next rebuild.
            if (ZenvoZoApplication.isInterceptorOn) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // BODY logs the headers and bodies of both requests and responses.
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(interceptor);
            }
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(builder.build())
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Retrofit rejects a base URL whose path does not end in a slash, so the property value
        // must keep that form.
        return retrofit;
    }
}
