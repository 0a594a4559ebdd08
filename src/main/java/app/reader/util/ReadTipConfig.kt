/*
 * Exposes the reader's header and footer tip settings, reading ReadBookConfig.config on every call
 * so results follow the current config.
 */
package app.reader.util

import com.ralvetix.etning.App
import com.ralvetix.etning.help.ReadBookConfig
import com.sybetro.vbdf.guo.R

object ReadTipConfig {

    /**
     * Loaded once when the object is first used, so App.INSTANCE must be ready by then.
     */
    val tips: Array<String> = App.INSTANCE.resources.getStringArray(R.array.read_tip)

    fun getTipHeaderLeft2() = ReadBookConfig.config.tipHeaderLeft

    fun getTipHeaderMiddle2() = ReadBookConfig.config.tipHeaderMiddle

    fun getTipHeaderRight2() = ReadBookConfig.config.tipHeaderRight

    fun getTipFooterLeft2() = ReadBookConfig.config.tipFooterLeft

    fun getTipFooterMiddle2() = ReadBookConfig.config.tipFooterMiddle

    fun getTipFooterRight2() = ReadBookConfig.config.tipFooterRight

    fun isFooterHidden() = ReadBookConfig.config.hideFooter

    fun isHeaderHidden() = ReadBookConfig.config.hideHeader
}
