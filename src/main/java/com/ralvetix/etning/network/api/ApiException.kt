/*
 * Carries a failed server answer's code and message as an exception.
 */
package com.ralvetix.etning.network.api

class ApiException(val code: Int, override val message: String?) : Exception(message)
