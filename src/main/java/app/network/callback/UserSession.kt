package app.network.callback

/**
 * Read-only view of the current user's id and token.
 */
interface UserSession {
    val userId: String
    val token: String
}
