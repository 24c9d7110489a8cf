package com.alvarix.di;

import android.content.Context;

import com.alvarix.data.repo.UserManagementRepo;
import com.alvarix.local.database.AppDatabase;
import com.alvarix.network.ApiService;
import com.alvarix.network.RetrofitInstance;
import com.alvarix.utils.MyPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.NetworkStateInterceptor;
import unnamed.ResponseDecryptInterceptor;

import wj.c3_2;

/**
 * Holds the providers for the network stack, the database and the preferences. The constructor is
 * private, so INSTANCE is the only instance.
 */
public final class NetworkModule {
    public static final int $stable = 0;
    public static final NetworkModule INSTANCE = new NetworkModule();

    public final ApiService provideApiService(Retrofit retrofit) {
        c3_2.I("retrofit", retrofit);
        Object create = retrofit.create(ApiService.class);
        c3_2.H("retrofit.create(ApiService::class.java)", create);
        return (ApiService) create;
    }

    public final Context provideContext(Context context) {
        c3_2.I("context", context);
        return context;
    }

    public final GsonConverterFactory provideConverterFactory() {
        GsonConverterFactory create = GsonConverterFactory.create();
        c3_2.H("create()", create);
        return create;
    }

    public final AppDatabase provideDatabase(Context context) {
        c3_2.I("context", context);
        return AppDatabase.Companion.getDatabase(context);
    }

    /**
     * Each call builds a separate OkHttpClient. Application interceptors see the request in the
     * order they are added and the response in reverse order. Here NetworkStateInterceptor sees
     * the response first, then ResponseDecryptInterceptor, and the logging interceptor sees it
     * last.
     */
    public final OkHttpClient provideHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(null, 1, null);
        // Level NONE logs nothing, but the interceptor stays in the chain.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // All four timeouts are 60 seconds. callTimeout bounds the whole call, including redirects
        // and retries.
        return new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).callTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).addInterceptor(httpLoggingInterceptor).addInterceptor(new ResponseDecryptInterceptor()).addInterceptor(new NetworkStateInterceptor()).build();
    }

    public final MyPreferences providePreference(Context context) {
        c3_2.I("context", context);
        return new MyPreferences(context);
    }

    public final Retrofit provideRetrofit(OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
        c3_2.I("okHttpClient", okHttpClient);
        c3_2.I("gsonConverterFactory", gsonConverterFactory);
        // Retrofit rejects a base URL whose path does not end in '/'.
        Retrofit build = new Retrofit.Builder().baseUrl(RetrofitInstance.INSTANCE.BASE_URL()).client(okHttpClient).addConverterFactory(gsonConverterFactory).build();
        c3_2.H("Builder()\n            .b…ory)\n            .build()", build);
        return build;
    }

    /**
     * Builds its own client, Retrofit and ApiService on every call rather than taking injected
     * ones, so none of them are shared with the other providers.
     */
    public final UserManagementRepo provideUserManagementRepo() {
        return new UserManagementRepo(provideApiService(provideRetrofit(provideHttpClient(), provideConverterFactory())));
    }

    private NetworkModule() {
    }
}
