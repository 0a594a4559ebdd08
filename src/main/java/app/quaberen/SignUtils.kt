/*
 * Computes request signatures. sign drops any existing sig and sorts the rest by key. It joins
 * them as unescaped key=value pairs with &, Base64-encodes that string, takes an HmacSHA1 keyed by
 * appSecret, and returns the MD5 of the MAC as lowercase hex.
 */
package app.quaberen

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SignUtils {
  fun md5Hex(bytes: ByteArray): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(bytes)
    return digest.joinToString("") { "%02x".format(it.toInt() and 0xFF) }
  }

  fun sign(params: Map<String, String>, appSecret: String): String {
    val signParams = params.filterKeys { it != "sig" }.toSortedMap()
    val stringToSign = signParams.entries.joinToString("&") { "${it.key}=${it.value}" }
    val base64Str = Base64.encodeToString(stringToSign.toByteArray(), Base64.NO_WRAP)
    val hmacSha1 = Mac.getInstance("HmacSHA1").apply {
        init(SecretKeySpec(appSecret.toByteArray(), "HmacSHA1"))
    }.doFinal(base64Str.toByteArray())
    return md5Hex(hmacSha1)
  }
}
