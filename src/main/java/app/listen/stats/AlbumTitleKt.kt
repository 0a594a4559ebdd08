package app.listen.stats

import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum

/**
 * 第三方有声书专辑标题去修饰
 *
 * 去除修饰标注：【】、（）以及 ｜/|/丨 分隔后的内容。
 * 例：【官方】主题曲（国语版）｜主演剧版 → 主题曲
 */
fun QuabeRenAlbum.cleanTitle(): String {
    // A null albumTitle gives an empty string.
    val raw = albumTitle ?: ""
    if (raw.isEmpty()) return raw

    var s = raw
    // 1. 去除【xxx】标注（不影响主题）
    s = s.replace(Regex("【[^】]*】"), "")
    // 2. 去除（xxx）标注（不影响主题）
    s = s.replace(Regex("[（(][^）)]*[）)]"), "")
    // 3. 去除 ｜/|/丨 分隔后的后续内容
    s = s.replace(Regex("\\s*[｜|丨].*"), "")
    // 4. trim
    s = s.trim()
    // A title that strips to empty, such as （国语版）, keeps its raw text.
    if (s.isNotEmpty()) return s

    return raw
}
