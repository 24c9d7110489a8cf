/*
 * Sends each request on with fixed app-identity headers and the stored tokens, then stores any new
 * token pair from the reply. It swaps the body of each 200 response for its EasyAES-decrypted
 * text. Other status codes come back with their body untouched, and I/O failures are rethrown as
 * new IOExceptions.
 */
package unnamed;

import android.util.Log;

import com.alvarix.base.MyApp;
import com.alvarix.utils.EasyAES;
import com.alvarix.utils.MyPreferences;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * This interceptor performs two tasks for every server call in this app.
 * 1. Add the stored header tokens to the request, and save the x-token and x-refresh-token
 * that a response sends back.
 * 2. Decrypt the body of successful responses.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class ResponseDecryptInterceptor implements Interceptor {

    /**
     * The preferences are fetched once, when the interceptor is created, so MyApp must already be
     * set up by then.
     */
    public final MyPreferences ourPreferences = MyApp.Companion.getOurInstance().getMyPreferences();

    public final Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        try {
            String packageName = MyApp.Companion.getOurInstance().getPackageName();
            requestBuilder.addHeader("package-name", packageName);
            requestBuilder.addHeader("application_type", "Android");
            requestBuilder.addHeader("application_type_name", "Central");
            requestBuilder.addHeader("app_version", "1.6");
            // add the stored header tokens to all the API calls //
            for (Map.Entry<String,String> it : ourPreferences.getHeaderTokens().entrySet()) {
                String key = it.getKey();
                String value = it.getValue();
                // header replaces any same-named header, unlike addHeader above, so a stored token
                // overrides a value already on the request.
                requestBuilder.header(key, value);
            }

            Response response = chain.proceed(requestBuilder.build());
            String token = response.header("x-token", null);
            String refreshToken = response.header("x-refresh-token", null);

            // Tokens are saved only when both headers are present, and before decryption, so a
            // failed decrypt still keeps them.
            if (token != null  && refreshToken != null  ){
                ourPreferences.saveHeaderTokens(token, refreshToken);
            }
            if (response.code() == 200) {
                ResponseBody body = response.body();
                // string reads the whole body, which can then not be read again; only its content
                // type is reused below.
                String data = body == null ? null : body.string();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(data);
                String sb = stringBuilder.toString();
                Log.e("enc_dataenc_data", "enc_data " + sb);
                // on failure the body is passed on as it came
                String decrypt = sb;
                try {
                    if (sb.length() > 87) {
                        // long payloads carry filler characters that are cut out before decryption
                        StringBuilder trimmed = new StringBuilder(sb);
                        // Each cut applies to the already shortened text, removing 15, 7, 8, 6, 7
                        // and then 15 characters, 58 in all; an 88-character payload leaves 30,
                        // keeping its last 3.
                        trimmed.replace(0, 15, "");
                        trimmed.replace(8, 15, "");
                        trimmed.replace(14, 22, "");
                        trimmed.replace(22, 28, "");
                        trimmed.replace(28, 35, "");
                        trimmed.replace(trimmed.length() - 18, trimmed.length() - 3, "");
                        decrypt = EasyAES.decryptString(trimmed.toString());
                    } else {
                        decrypt = EasyAES.decryptString(sb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The new body holds decrypt with the original content type; a null body gives a
                // null media type.
                response = response.newBuilder().body(ResponseBody.Companion.create(response.body() == null ? null : response.body().contentType(), decrypt)).build();

                return response;
            }
            return response;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            throw new IOException(String.valueOf(e.getMessage()));
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException(String.valueOf(e.getMessage()));
        }
    }
}
