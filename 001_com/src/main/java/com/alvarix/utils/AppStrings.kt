package com.alvarix.utils

import androidx.lifecycle.MutableLiveData
import com.alvarix.base.MyApp

/**
 * Helpers that screens and view models share: the currency text, and the request state that a
 * view model sets on its LiveData before it starts a call. The first argument of
 * [setRequestState]/[postLoading] is the state mask the callers pass (1: loading).
 */
object AppStrings {
    fun currencySymbol(app: Any?): String = MyApp.ourInstance.myPreferences.currencySymbol()

    fun currency(app: Any?): String = currencySymbol(app)

    fun concat(first: String, second: String): String = first + second

    /** Drops the last result, so observers don't act on it again. */
    fun reset(liveData: MutableLiveData<*>) {
        @Suppress("UNCHECKED_CAST")
        (liveData as MutableLiveData<Any?>).value = null
    }

    fun <T> requestState(mask: Int, data: T?, message: String?, code: Int?): Resource<T> = Resource.loading(data)

    fun <T> setRequestState(mask: Int, data: T?, message: String?, code: Int?, liveData: MutableLiveData<in Resource<T>>) {
        liveData.value = requestState(mask, data, message, code)
    }

    fun <T> postLoading(mask: Int, data: T?, message: String?, code: Int?, liveData: MutableLiveData<in Resource<T>>) =
        setRequestState(mask, data, message, code, liveData)

    fun <T> setLoading(mask: Int, data: T?, message: String?, code: Int?, liveData: MutableLiveData<in Resource<T>>) =
        setRequestState(mask, data, message, code, liveData)

    fun setLoadingState(liveData: MutableLiveData<in Resource<Nothing>>) = setRequestState(1, null, null, null, liveData)
}

/** The same request state, set from the LiveData's side. */
fun MutableLiveData<in Resource<Nothing>>.onStart() = AppStrings.setLoadingState(this)
