/*
 * Exposes the current user's id and token as strings.
 */
package app.network.callback

interface UserSession {
    fun getUserId(): String
    fun getToken(): String
}
