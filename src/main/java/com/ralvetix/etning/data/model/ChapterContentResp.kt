package com.ralvetix.etning.data.model

import androidx.annotation.Keep

/** book/chapter_content 的返回，目前没有读取的字段 */
@Keep
class ChapterContentResp
