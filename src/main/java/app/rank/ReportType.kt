/*
 * A data class holding one report type name; instances are equal when their names are equal.
 */
package app.rank

data class ReportType(val name: String)
