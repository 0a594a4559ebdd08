/*
 * Gson maps the JSON access_token and expires_in fields onto these two properties.
 */
package app.quaberen

import com.google.gson.annotations.SerializedName

data class QuabeRenTokenResponse(
  @SerializedName("access_token") val accessToken: String,
  @SerializedName("expires_in") val expiresIn: Int,
)
