/*
 * Wraps the CalendarContract provider with three operations: a check for both calendar
 * permissions, a lookup of an event by id, and creation of an event together with its reminder.
 * addEvent assumes both permissions are already granted. The id it returns is the value
 * eventExists checks later.
 */
package app.media

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import java.util.TimeZone

/**
 * Reminders in the system calendar, used by the "reserve today, claim tomorrow" task.
 */
object CalendarHelper {

    fun hasCalendarPermissions(context: Context): Boolean =
        listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    fun eventExists(context: Context, eventId: Long): Boolean {
        // Deleted rows are excluded, so an event the user removed reports false. A null cursor
        // also gives false.
        val cursor = context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events._ID} = ? AND ${CalendarContract.Events.DELETED} = 0",
            arrayOf(eventId.toString()), null
        ) ?: return false
        return cursor.use { it.count > 0 }
    }

    /** Adds a 30-minute event with a reminder at its start to the first calendar; -1 when there is none. */
    fun addEvent(context: Context, title: String, description: String, startMillis: Long): Long {
        // Takes the first row of an unfiltered, unsorted Calendars query, so which calendar
        // receives the event depends on the provider's order.
        val calendarId = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return -1L
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startMillis)
            // 30 minutes is 1,800,000 ms, so a start of 1,000,000 ends at 2,800,000.
            put(CalendarContract.Events.DTEND, startMillis + 30 * 60 * 1000L)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // The inserted row's URI ends in its numeric id. A null URI or a non-numeric last segment
        // returns -1.
        val eventId = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event)
            ?.lastPathSegment?.toLongOrNull() ?: return -1L
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            // Zero minutes makes the alert fire at the event's start.
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        return eventId
    }
}
