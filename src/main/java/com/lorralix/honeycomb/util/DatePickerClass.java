package com.lorralix.honeycomb.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Dates written into fields use the server format yyyy-MM-dd.
 */
public class DatePickerClass {

    /**
     * Today in the device's default time zone.
     */
    private static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /* fills the field with today's date; a tap on the field opens the picker */
    public static void getCurrentDatePicker(final Context mContext, final EditText editText) {
        editText.setText(getCurrentDate());
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatePicker(mContext, editText);
            }
        });
    }

    /**
     * The field gets no click listener, unlike getCurrentDatePicker, so tapping it opens no
     * picker.
     */
    public static void getCurrentDatePickerForReport(Context mContext, EditText editText) {
        editText.setText(getCurrentDate());
    }

    public static void getDatePicker(Context mContext, final EditText editText) {
        // The picker always opens on today, not on the date already in the field.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, so month 2 with day 5 gives "-03-05".
                editText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /* timestamp for image file names, free of '/', ':' and spaces */
    public static String getCurrentDateTimeImg() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /* the current year and the 100 years before it, newest first */
    public static List<Integer> getYearList() {
        List<Integer> yearList = new ArrayList<>();
        int iYear = Calendar.getInstance().get(Calendar.YEAR);
        // 101 entries: from the current year Y down to Y-100 inclusive.
        for (int i = iYear; i >= iYear - 100; i--) {
            yearList.add(i);
        }
        return yearList;
    }

    /* "01" to "12" */
    public static List<String> getMonthList() {
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format(Locale.US, "%02d", i));
        }
        return monthList;
    }

    /* days 1..N of the month; with no year chosen yet a leap year (2000) is assumed */
    public static List<Integer> getDayList(String month, String year) {
        // A null month or a non-numeric month or year throws NumberFormatException.
        int iYear = year == null ? 2000 : Integer.parseInt(year);
        // Calendar months count from 0, hence month - 1. "02" gives 29 days with no year (2000)
        // and 28 with "2023".
        Calendar calendar = new GregorianCalendar(iYear, Integer.parseInt(month) - 1, 1);
        List<Integer> dayList = new ArrayList<>();
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            dayList.add(i);
        }
        return dayList;
    }
}
