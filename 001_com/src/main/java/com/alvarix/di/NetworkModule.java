/*
 * Supplies the app's shared objects to Hilt: the OkHttpClient and GsonConverterFactory feed
 * provideRetrofit, whose Retrofit feeds provideApiService, while the injected application Context
 * feeds the database and preferences providers. The module stores no state, so each provider
 * method builds its result afresh on every call. provideUserManagementRepo chains the network
 * methods itself instead of taking injected arguments.
 */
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

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the providers for the network stack, the database and the preferences. Hilt builds the
 * module through its public constructor; the code's own calls go through INSTANCE.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class NetworkModule {
    public static final int $stable = 0;
    public static final NetworkModule INSTANCE = new NetworkModule();

    @Provides
    @Singleton
    public final ApiService provideApiService(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Retrofit returns a new proxy implementing ApiService on each call, and each interface
        // method becomes an HTTP call against the configured base URL.
        Object create = retrofit.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(ApiService::class.java)");
        return (ApiService) create;
    }

    @Provides
    public final Context provideContext(@ApplicationContext Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Provides
    @Singleton
    public final GsonConverterFactory provideConverterFactory() {
        GsonConverterFactory create = GsonConverterFactory.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        return create;
    }

    @Provides
    @Singleton
    public final AppDatabase provideDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The database instance comes from AppDatabase's companion getDatabase, so whether calls
        // reuse one instance depends on that method.
        return AppDatabase.Companion.getDatabase(context);
    }

    @Provides
    @Singleton
    public final OkHttpClient provideHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor pass traffic through without writing anything.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // All four timeouts are 60 seconds. Interceptors run in the order they are added, so a
        // request passes logging, then ResponseDecryptInterceptor, then NetworkStateInterceptor,
        // and the response comes back through them in reverse.
        return new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).callTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).addInterceptor(httpLoggingInterceptor).addInterceptor(new ResponseDecryptInterceptor()).addInterceptor(new NetworkStateInterceptor()).build();
    }

    @Provides
    @Singleton
    public final MyPreferences providePreference(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new MyPreferences(context);
    }

    @Provides
    @Singleton
    public final Retrofit provideRetrofit(OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(gsonConverterFactory, "gsonConverterFactory");
        // The base URL comes from RetrofitInstance, and Retrofit's builder rejects a URL that does
        // not end in a slash.
        Retrofit build = new Retrofit.Builder().baseUrl(RetrofitInstance.INSTANCE.BASE_URL()).client(okHttpClient).addConverterFactory(gsonConverterFactory).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .b…ory)\n            .build()");
        return build;
    }

    @Provides
    @Singleton
    public final UserManagementRepo provideUserManagementRepo() {
        // Builds its own client, converter, Retrofit and ApiService through direct method calls,
        // so this repository does not share the singleton instances Hilt hands to other consumers.
        return new UserManagementRepo(provideApiService(provideRetrofit(provideHttpClient(), provideConverterFactory())));
    }

    public NetworkModule() {
    }
}
