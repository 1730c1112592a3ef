/*
 * Works out the date range for a dashboard filter and reports it as yyyy-MM-dd start and end
 * strings plus an Indonesian label. The preset filters compute today, yesterday, this week, this
 * month or this year from the current time in Asia/Jakarta, while the custom filter chains two
 * date pickers, one for the start and one for the end. Every filter stores its range in two fields
 * before calling the listener, so the getters return the last range chosen; before any filter runs
 * they return empty strings.
 */
package com.dalrilix.kedaimaster.managers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class DateFilterManager {

    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(String startDate, String endDate, String label);
    }

    private String currentFilterStart = "";
    private String currentFilterEnd = "";

    /**
     * All preset ranges use Jakarta time, so near midnight the filter's "today" can differ from
     * the device's date when the device is set to another zone.
     */
    private final DateTimeZone zoneWIB = DateTimeZone.forID("Asia/Jakarta");

    public String getCurrentFilterStart() { return currentFilterStart; }
    public String getCurrentFilterEnd() { return currentFilterEnd; }

    private String formatDateOnly(LocalDate date) {
        // Month and day are zero-padded to two digits, so the strings sort in the same order as
        // the dates.
        return date.toString("yyyy-MM-dd");
    }

    // TODAY
    public void applyFilterToday(OnDateRangeSelectedListener listener) {
        LocalDate today = DateTime.now(zoneWIB).toLocalDate();
        currentFilterStart = formatDateOnly(today);
        currentFilterEnd = formatDateOnly(today);
        String label = "Menampilkan: Hari Ini (" + today.toString("dd MMM yyyy") + ")";
        Log.d("DateFilterManager", "📆 TODAY -> start=" + currentFilterStart + ", end=" + currentFilterEnd);
        if (listener != null) {
            listener.onDateRangeSelected(currentFilterStart, currentFilterEnd, label);
        }
    }

    // YESTERDAY
    public void applyFilterYesterday(OnDateRangeSelectedListener listener) {
        // minusDays works on the Jakarta date-time before the time is dropped, so yesterday is one
        // calendar day before the Jakarta date.
        LocalDate yesterday = DateTime.now(zoneWIB).minusDays(1).toLocalDate();
        currentFilterStart = formatDateOnly(yesterday);
        currentFilterEnd = formatDateOnly(yesterday);
        String label = "Menampilkan: Kemarin (" + yesterday.toString("dd MMM yyyy") + ")";
        Log.d("DateFilterManager", "📆 YESTERDAY -> start=" + currentFilterStart + ", end=" + currentFilterEnd);
        if (listener != null) {
            listener.onDateRangeSelected(currentFilterStart, currentFilterEnd, label);
        }
    }

    // WEEK
    public void applyFilterWeek(OnDateRangeSelectedListener listener) {
        DateTime now = DateTime.now(zoneWIB);
        // Joda weeks follow ISO, with Monday as the minimum and Sunday as the maximum day, so on a
        // Wednesday the range runs from the Monday two days earlier to the Sunday four days later.
        LocalDate startOfWeek = now.dayOfWeek().withMinimumValue().toLocalDate();
        LocalDate endOfWeek = now.dayOfWeek().withMaximumValue().toLocalDate();

        currentFilterStart = formatDateOnly(startOfWeek);
        currentFilterEnd = formatDateOnly(endOfWeek);
        Log.d("DateFilterManager", "📆 WEEK -> start=" + currentFilterStart + ", end=" + currentFilterEnd);

        String label = "Menampilkan: Minggu Ini (" +
                startOfWeek.toString("dd MMM") + " - " + endOfWeek.toString("dd MMM yyyy") + ")";
        // Unlike today and yesterday, the listener is called here without a null check, as in the
        // month, year and custom filters, so callers must pass one.
        listener.onDateRangeSelected(currentFilterStart, currentFilterEnd, label);
    }

    // MONTH
    public void applyFilterMonth(OnDateRangeSelectedListener listener) {
        DateTime now = DateTime.now(zoneWIB);
        LocalDate firstDay = now.dayOfMonth().withMinimumValue().toLocalDate();
        // withMaximumValue gives the month's real last day: 30, 31, or 28 or 29 for February.
        LocalDate lastDay = now.dayOfMonth().withMaximumValue().toLocalDate();

        currentFilterStart = formatDateOnly(firstDay);
        currentFilterEnd = formatDateOnly(lastDay);

        String label = "Menampilkan: Bulan Ini (" + firstDay.toString("MMMM yyyy") + ")";
        listener.onDateRangeSelected(currentFilterStart, currentFilterEnd, label);
    }

    // YEAR
    public void applyFilterYear(OnDateRangeSelectedListener listener) {
        DateTime now = DateTime.now(zoneWIB);
        LocalDate startOfYear = now.dayOfYear().withMinimumValue().toLocalDate();
        // The year ends on its last day whether it has 365 or 366 days.
        LocalDate endOfYear = now.dayOfYear().withMaximumValue().toLocalDate();

        currentFilterStart = formatDateOnly(startOfYear);
        currentFilterEnd = formatDateOnly(endOfYear);

        String label = "Menampilkan: Tahun Ini (" + startOfYear.toString("yyyy") + ")";
        listener.onDateRangeSelected(currentFilterStart, currentFilterEnd, label);
    }

    // CUSTOM RANGE
    public void showDateRangePicker(Context context, OnDateRangeSelectedListener listener) {
        // The start picker opens on the device's current date in the device's own zone, not
        // Jakarta time.
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog startPicker = new DatePickerDialog(context,
                (view, startYear, startMonth, startDay) -> {
                    Calendar startCal = Calendar.getInstance();
                    startCal.set(startYear, startMonth, startDay);

                    DatePickerDialog endPicker = new DatePickerDialog(context,
                            (view1, endYear, endMonth, endDay) -> {
                                // DatePickerDialog months run from 0 and Joda months from 1, so
                                // both are shifted by one: a pick of month 0 becomes January.
                                LocalDate startDate = new LocalDate(startYear, startMonth + 1, startDay);
                                LocalDate endDate = new LocalDate(endYear, endMonth + 1, endDay);

                                currentFilterStart = formatDateOnly(startDate);
                                currentFilterEnd = formatDateOnly(endDate);
                                Log.d("DateFilterManager", "📆 CUSTOM -> start=" + currentFilterStart + ", end=" + currentFilterEnd);

                                String label = "Menampilkan: " +
                                        startDate.toString("dd MMM yyyy") + " s/d " + endDate.toString("dd MMM yyyy");
                                listener.onDateRangeSelected(currentFilterStart, currentFilterEnd, label);
                            },
                            startCal.get(Calendar.YEAR),
                            startCal.get(Calendar.MONTH),
                            startCal.get(Calendar.DAY_OF_MONTH));

                    endPicker.setTitle("Pilih Tanggal Akhir");
                    // The end picker opens on the chosen start date and refuses earlier days, so
                    // the end is never before the start; cancelling it leaves the stored range
                    // unchanged and calls no listener.
                    endPicker.getDatePicker().setMinDate(startCal.getTimeInMillis());
                    endPicker.show();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        startPicker.setTitle("Pilih Tanggal Mulai");
        startPicker.show();
    }
}
