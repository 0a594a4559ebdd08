/*
 * Builds the three fixed rank tab lists, labels read from string resources through the
 * application, and marks exactly one entry checked by subtracting the list's first rankType from
 * currentId to get an index.
 */
package app.rank

import com.ralvetix.etning.App
import com.sybetro.vbdf.guo.R

/**
 * currentId must be 9, 10 or 11; for 10 the index is 10 - 9 = 1, checking the second entry. Any
 * other value makes get throw IndexOutOfBoundsException.
 */
fun buildAltRanks(currentId: Int): List<RankItem> {
    return mutableListOf<RankItem>().apply {
        clear()
        add(RankItem(9, App.requireApp().getString(R.string.big_hot_title), false))
        add(RankItem(10, App.requireApp().getString(R.string.end_title2), false))
        add(RankItem(11, App.requireApp().getString(R.string.hot_search_title), false))
        get(currentId - 9).isChecked = true
    }
}

/**
 * Accepts 1 to 4, which map to indices 0 to 3; for example, 4 checks the fourth entry.
 */
fun buildDefaultRanks(currentId: Int): List<RankItem> {
    return mutableListOf<RankItem>().apply {
        clear()
        add(RankItem(1, App.requireApp().getString(R.string.big_hot_title), false))
        add(RankItem(2, App.requireApp().getString(R.string.click_title), false))
        add(RankItem(3, App.requireApp().getString(R.string.recommend_title), false))
        add(RankItem(4, App.requireApp().getString(R.string.end_title), false))
        get(currentId - 1).isChecked = true
    }
}

/**
 * Accepts 6 to 8; for example, 6 - 6 = 0 checks the first entry.
 */
fun buildHotRanks(currentId: Int): List<RankItem> {
    return mutableListOf<RankItem>().apply {
        clear()
        add(RankItem(6, App.requireApp().getString(R.string.big_hot_title), false))
        add(RankItem(7, App.requireApp().getString(R.string.end_title2), false))
        add(RankItem(8, App.requireApp().getString(R.string.hot_search_title), false))
        get(currentId - 6).isChecked = true
    }
}
