/*
 * Turns a suspending Retrofit call into a Resource. A non-null successful body becomes success;
 * otherwise the error body is read as JSON for its message and code. A code of 401 also sends a
 * local session_out broadcast when an app context is set.
 */
package com.alvarix.data.remote.data_source

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alvarix.base.MyApp
import com.alvarix.utils.Resource
import org.json.JSONObject
import com.alvarix.utils.Resource.Companion as ResourceFactory
import retrofit2.Response
import java.util.concurrent.CancellationException

abstract class BaseDataSource {
    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        try {
            val response: Response<T> = call()
            // A successful response with a null body falls through to the error path below.
            if (response.isSuccessful) {
                val body: T? = response.body()
                if (body != null) return ResourceFactory.success(body)
            }
            val errorBody = response.errorBody()!!
            val json = errorBody.charStream().readText()

            // Error text that is not JSON, or lacks a code or message field, throws JSONException,
            // which the catch turns into an error Resource.
            val obj = JSONObject(json)
            if (MyApp.appContext != null) {
                if (obj.getInt("code") == 401) {
                    val intent = Intent("session_out")
                    LocalBroadcastManager.getInstance(MyApp.appContext!!)
                        .sendBroadcast(intent)
                    return ResourceFactory.error(obj.getString("message") ?: "", obj.getInt("code"))
                }
            }
            return ResourceFactory.error(obj.getString("message") ?: "", obj.getInt("code"))
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as a failed
            // call.
            if (e is CancellationException) throw e
            e.printStackTrace()
            return ResourceFactory.error(e.message ?: e.toString())
        }
    }

    private fun <T> error(s: String): Resource<T> {
        Log.e("remoteDataSource", s)
        return ResourceFactory.error("Network call has failed for a following reason: $s")
    }

}
