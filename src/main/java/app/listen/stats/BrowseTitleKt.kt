/*
 * Strips 【】 and （）/() notes and all text from a ｜ or | separator off a browse response's album
 * title, using defaultValue when the title is null.
 */
package app.listen.stats

import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumBrowseResp

/**
 * 专辑标题去修饰，标题为空时使用 [defaultValue]
 *
 * 只去除修饰标注。
 * 例：【官方】主题曲（国语版）｜主演剧版 → 主题曲
 */
fun QuabeRenAlbumBrowseResp.cleanTitleOrDefault(defaultValue: String = ""): String {
    val raw = albumTitle ?: defaultValue
    if (raw.isEmpty()) return raw

    var s = raw
    // 1. 去除【xxx】标注（不影响主题）
    s = s.replace(Regex("【[^】]*】"), "")
    // 2. 去除（xxx）标注（不影响主题）
    s = s.replace(Regex("[（(][^）)]*[）)]"), "")
    // 3. 去除 ｜/| 分隔后的后续内容
    s = s.replace(Regex("\\s*[｜|].*"), "")
    // 4. trim
    s = s.trim()
    if (s.isNotEmpty()) return s

    // Used when stripping leaves nothing, e.g. "【官方】" becomes empty, so the untouched title is
    // returned.
    return raw
}
