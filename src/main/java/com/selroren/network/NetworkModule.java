/*
 * Builds the HTTP stack behind NetworkService: provideRetrofit assembles an OkHttp client with a
 * disk cache and interceptors, provideNetworkService turns that Retrofit into the API
 * implementation, and provideNetworkRepository wraps it. The token round-trips through Preferences
 * under the key "token": attachToken puts it on each request, and saveToken stores whatever
 * Authorization header a response returns.
 */
package com.selroren.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selroren.app.MainApplication;
import com.selroren.app.Preferences;
import com.selroren.app.Utilities;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkModule {

    /**
     * Used by saveToken; attachToken is static and so cannot reach this field, which is why it
     * builds its own instance.
     */
    private Preferences preferences = new Preferences(MainApplication.context);

    private static final Interceptor cacheInterceptor = chain -> {
        Response response = chain.proceed(chain.request());
        CacheControl cacheControl;
        if (Utilities.isNetworkConnected(MainApplication.context))
            cacheControl = new CacheControl.Builder().maxAge(60, TimeUnit.MINUTES).build();
        else
            cacheControl = new CacheControl.Builder().onlyIfCached().maxStale(1000, TimeUnit.DAYS).build();
        Utilities.log("Cache control " + cacheControl.toString());
        return response.newBuilder().header("Cache-Control", cacheControl.toString()).build();
    };

    /**
     * Runs inside attachToken's proceed call, so it sees each response first; a non-empty
     * Authorization header replaces the stored token, a 401 without one calls onLogout, and
     * anything else changes nothing.
     */
    private Response saveToken(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!TextUtils.isEmpty(response.header("Authorization"))) {
            preferences.setPreferences("token", response.header("Authorization"));
        } else if (response.code() == 401) {
            preferences.onLogout();
        }
        return response;
    }

    /**
     * Replaces any Authorization header already on the request with the stored token before
     * passing the request down the chain.
     */
    private static Response attachToken(Interceptor.Chain chain) throws IOException {
        Preferences preferences = new Preferences(MainApplication.context);
        Request request = chain
                .request()
                .newBuilder()
                .header("Authorization", preferences.getPreferences("token"))
                .build();
        return chain.proceed(request);
    }

    /**
     * Provide Network Service
     *
     * @param retrofit retrofit instance
     * @return NetworkService
     */
    @Singleton
    public NetworkService provideNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkService.class);
    }

    /**
     * Provide Network Repository
     *
     * @param networkService network service instance
     * @return NetworkRepository
     */
    @Singleton
    public NetworkRepository provideNetworkRepository(NetworkService networkService) {
        return new NetworkRepository(networkService);
    }


    /**
     * Provide Retrofit Service
     *
     * @return Retrofit
     */
    @Singleton
    public Retrofit provideRetrofit() {
        //attach cache
        File httpCacheDirectory = new File(MainApplication.context.getCacheDir(), ".shopverse");
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk space for cached responses.
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);

        // Application interceptors run in the order added, so the token is attached before
        // saveToken sees the request; the network interceptor runs later, and only for calls not
        // answered from the cache.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(NetworkModule::attachToken)
                .addInterceptor(this::saveToken)
                .addNetworkInterceptor(baseUrlInterceptor)
                .cache(cache)
                .build();
        // Lenient parsing lets Gson accept slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // The base URL comes from the selroren.api system property when it is set; Retrofit
        // requires it to end with a slash so that the relative paths in NetworkService resolve
        // beneath it.
        return new Retrofit
                .Builder()
                .baseUrl(System.getProperty("selroren.api", "https://shopverse.example/api/"))
                .client(okHttpClient)
                // Scalars comes first: Gson would claim every type, String included.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    // Redirects requests to another host while a base URL override is set
    public final class BaseUrlInterceptor implements Interceptor {
        private volatile String baseUrl;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Reads the volatile field once, so the null check and the host rewrite use the same
            // value even if another thread changes it meanwhile.
            String baseUrl = this.baseUrl;

            if (baseUrl != null) {

                // Only the scheme and host change; path and query are kept, so a request for
                // /api/slides keeps that path on the new host.
                HttpUrl newUrl = request.url().newBuilder()
                        .scheme("https")
                        .host(baseUrl)
                        .build();

                request = request.newBuilder()
                        .url(newUrl)
                        .build();
            }

            return chain.proceed(request);
        }

    }

    public BaseUrlInterceptor baseUrlInterceptor = new BaseUrlInterceptor();
}
