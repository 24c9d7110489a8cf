/*
 * OkHttp interceptor that checks the shared WifiService before each request. It tells local
 * listeners, through an INTERNET_RECEIVER broadcast, whether the device is online, and fails the
 * call when it is not.
 */
package unnamed;

import android.content.Intent;

import com.alvarix.base.MyApp;
import com.alvarix.network.WifiService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class NetworkStateInterceptor implements Interceptor {

    // broadcasts the connection state before every request and fails the request when offline
    public final Response intercept(Chain chain) throws IOException {
        if (!WifiService.Companion.getInstance().isOnline()) {
            // With no app context the broadcast is skipped, but the request still fails below.
            if (MyApp.Companion.getAppContext() != null) {
                Intent intent = new Intent("INTERNET_RECEIVER");
                intent.putExtra("IS_HAS_THE_INTERNET", false);
                LocalBroadcastManager.getInstance(MyApp.Companion.getAppContext()).sendBroadcast(intent);
            }
            // Throwing IOException makes OkHttp report the call as failed without sending it on.
            throw new IOException("No internet connection");
        }
        if (MyApp.Companion.getAppContext() != null) {
            Intent intent2 = new Intent("INTERNET_RECEIVER");
            intent2.putExtra("IS_HAS_THE_INTERNET", true);
            LocalBroadcastManager.getInstance(MyApp.Companion.getAppContext()).sendBroadcast(intent2);
        }
        return chain.proceed(chain.request());
    }
}
