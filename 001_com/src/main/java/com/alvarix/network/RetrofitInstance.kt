package com.alvarix.network

/**
 * Where the backend lives. The address is a setting: the System property "alvarix.base_url" when
 * it is set, otherwise the default below. Retrofit needs it to end in '/', so one is added when
 * the setting lacks it.
 */
object RetrofitInstance {
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/api/"

    fun BASE_URL(): String {
        val url = System.getProperty("alvarix.base_url").orEmpty().ifBlank { DEFAULT_BASE_URL }
        return if (url.endsWith("/")) url else "$url/"
    }
}
