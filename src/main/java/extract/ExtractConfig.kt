/*
 * Gson model pairing a list of ExtractOption entries with a notice string.
 */
package extract

import com.google.gson.annotations.SerializedName

data class ExtractConfig(
    @SerializedName("options")
    var options: List<ExtractOption> = emptyList(),
    
    @SerializedName("notice")
    var notice: String = ""
)
