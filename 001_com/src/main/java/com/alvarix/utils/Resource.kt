package com.alvarix.utils

/**
 * Result of a server call: its status, the parsed body on success, and the message (and the
 * "code" field of the error body, when there is one) on failure.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val code: Int? = null
) {
    /** Callers compare ordinals: 0 loading, 1 success, 2 error. */
    enum class Status {
        LOADING,
        SUCCESS,
        ERROR
    }

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String, code: Int? = null, data: T? = null): Resource<T> =
            Resource(Status.ERROR, data, message, code)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }

    /** The status under the name the address screens read it by. */
    val apiStatus: Status get() = status
}
