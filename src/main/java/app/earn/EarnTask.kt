/*
 * Gson-mapped group of TaskItem entries under one type string, plus the is_list_task flag.
 */
package app.earn

import com.google.gson.annotations.SerializedName

data class EarnTask(
    @SerializedName("type") val type: String,
    @SerializedName("tasks") val tasks: List<TaskItem>,
    @SerializedName("is_list_task") val isListTask: Boolean
)
