package model

/**
 * 举报类型
 */
data class ReportType(val name: String)
