package database

import com.ralvetix.etning.data.db.entity.ReadRecord
import org.litepal.LitePal

/**
 * The app's local tables, kept by LitePal.
 */
class AppDatabase private constructor() {
    private val readRecordDao = ReadRecordDao()

    fun readRecordDao(): ReadRecordDao = readRecordDao

    class ReadRecordDao {
        fun getHistory(): List<ReadRecord> = LitePal.order("readTime desc").find(ReadRecord::class.java)

        fun getReadTime(bookName: String): Long? =
            LitePal.where("bookName = ?", bookName).findFirst(ReadRecord::class.java)?.readTime

        /** Saves the record, replacing the one kept for the same book. */
        fun insert(record: ReadRecord) {
            LitePal.deleteAll(ReadRecord::class.java, "bookName = ?", record.bookName)
            record.save()
        }
    }

    companion object {
        fun create(): AppDatabase = AppDatabase()
    }
}
