package com.ralvetix.etning.data.model

import androidx.annotation.Keep

/** book/chapters 的返回，目前没有读取的字段 */
@Keep
class ChaptersResp
