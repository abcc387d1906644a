/*
 * Creates and removes device calendar events that serve as reminders. requestPermission asks for
 * the calendar group. addReminder inserts a zero-length event into the first calendar the provider
 * returns and attaches an alert at its start. cancelReminder later deletes every event whose title
 * equals the same text, so the text acts as the reminder's key.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.tool.bucket.ToolManager;

import java.util.TimeZone;

/** Reminders in the device's calendar: an event with an alert at its start, found again by its text. */
public class CalendarReminder {

    public interface PermissionCallback {
        void onResult(boolean isGranted);
    }

    /** Asks the user for the calendar permission. */
    public static void requestPermission(PermissionCallback callback) {
        // Only allGranted is forwarded, so a partial grant of the group counts as refused.
        PermissionUtils.permissionGroup(PermissionConstants.CALENDAR)
                .callback((allGranted, granted, deniedForever, denied) -> callback.onResult(allGranted)).request();
    }

    /** Adds the reminder to the device's first calendar. */
    public static void addReminder(Context context, String text, long time) {
        ContentResolver resolver = context.getContentResolver();
        // Only the _ID column is fetched. Try-with-resources closes the cursor on every path,
        // including the early return.
        try (Cursor calendars = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null)) {
            // With a null cursor or no calendar on the device, nothing is added and no error is
            // reported.
            if (calendars == null || !calendars.moveToFirst()) {
                return;
            }
            ContentValues event = new ContentValues();
            // The first row the provider returns is used, and which calendar that is depends on
            // the provider's order.
            event.put(Events.CALENDAR_ID, calendars.getLong(0));
            event.put(Events.TITLE, text);
            event.put(Events.DTSTART, time);
            // DTEND equals DTSTART, giving an event with no duration at time, which is in epoch
            // milliseconds.
            event.put(Events.DTEND, time);
            // The provider requires a time zone for a non-recurring event, so the device default
            // is set.
            event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(Events.CONTENT_URI, event);
            ContentValues reminder = new ContentValues();
            // parseId takes the new event's id from the returned uri, which links the reminder row
            // to that event.
            reminder.put(Reminders.EVENT_ID, ContentUris.parseId(uri));
            // Zero minutes makes the alert fire at the event's start.
            reminder.put(Reminders.MINUTES, 0);
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            resolver.insert(Reminders.CONTENT_URI, reminder);
        }
    }

    public static void cancelReminder(String text) {
        // Deletes by exact title across all calendars. Every event with that text is removed, and
        // nothing happens if none matches.
        ToolManager.getApplication().getContentResolver().delete(Events.CONTENT_URI, Events.TITLE + " = ?", new String[]{text});
    }
}
