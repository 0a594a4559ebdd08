/*
 * Supplies the fixed report reasons; the getter builds a new list of ReportType on every read.
 */
package app.rank

/**
 * 举报分类数据源
 */
object ReportCategories {
    val categories: List<ReportType>
        get() = listOf(
            ReportType("色情低俗"),
            ReportType("违法违规"),
            ReportType("广告营销"),
            ReportType("内容抄袭"),
            ReportType("其他")
        )
}
