/*
 * Plain data for the calendar reminder setting; the fields are public and read null or false when
 * missing.
 */
package com.quavafen.stepaward.business.net.bean.calendar;

import java.util.List;

/** The calendar reminders: whether to offer them, whether the user has them, their time ("HH:mm") and texts. */
public class CalendarResponse {
    public boolean showCalendar;
    public boolean markCalendar;
    /**
     * Kept as the text the server sends; nothing here parses or checks its format.
     */
    public String calendarTime;
    public List<CalendarListBean> calendarList;

    public boolean isShowCalendar() {
        return showCalendar;
    }

    public boolean isMarkCalendar() {
        return markCalendar;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public List<CalendarListBean> getCalendarList() {
        return calendarList;
    }

    public static class CalendarListBean {
        public String calendarText;

        public String getCalendarText() {
            return calendarText;
        }
    }
}
