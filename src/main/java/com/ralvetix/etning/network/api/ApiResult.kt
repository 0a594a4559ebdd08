package com.ralvetix.etning.network.api

/**
 * The server's envelope {code, message, data}; code 1 means success.
 */
data class ApiResult<T>(val code: Int = 0, val message: String = "", val data: T? = null) {
    fun success(): Boolean = code == 1

    /** The data of a successful answer; otherwise throws the answer's code and message. */
    fun apiData(): T {
        if (!success()) throw ApiException(code, message)
        @Suppress("UNCHECKED_CAST")
        return data as T
    }
}
