/*
 * Holds one recorded decision: its title, its content, and the moment it was made. That moment is
 * kept both as a date string and as separate numbers from year to second. TurntableData reads
 * lists of this class back from JSON with Gson, which fills the fields by name.
 */
package com.wd.box.nishang.ui.turntable.bean;

/**
 * 历史决策: one spin of the wheel, stamped with its date ("y-M-d") and time.
 */
public class HistoricalDecisions {
    /**
     * Gson maps JSON keys to these field names, so renaming a field leaves it unset in records
     * already stored.
     */
    private String date;
    private String title;
    private String content;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    public int getHour() { return hour; }

    public void setHour(int hour) { this.hour = hour; }

    public int getMinute() { return minute; }

    public void setMinute(int minute) { this.minute = minute; }

    public int getSecond() { return second; }

    public void setSecond(int second) { this.second = second; }
}
