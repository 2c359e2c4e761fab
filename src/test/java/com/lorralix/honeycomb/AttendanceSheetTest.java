/*
 * Opens the attendance sheet from Home after a check-in. It checks that the year and month
 * spinners default to today and that the day's row is drawn in the WebView table. It then checks
 * that a month without entries swaps the table for a no-details label, and that Apply leave opens
 * the leave screen.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.lorralix.honeycomb.activity.LeaveApplicationActivity;
import com.lorralix.honeycomb.activity.details.AttendanceSheetActivity;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** J16: the attendance sheet of a month, its "no details" month and its Apply leave button. */
public class AttendanceSheetTest extends AttendanceTestBase {

    /** On a device set to Hindi: the month is still picked, and sent, by its English name. */
    @Test
    @Config(qualifiers = "hi")
    public void sheetShowsTheMonthsDaysAndOpensTheLeaveScreen() {
        tap(checkedIn(), R.id.imgAttendance);
        AttendanceSheetActivity sheet = next(AttendanceSheetActivity.class);
        awaitReplies();
        SmartMaterialSpinner<?> year = sheet.findViewById(R.id.spByYear), month = sheet.findViewById(R.id.spByMonth);
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()), year.getSelectedItem());
        assertEquals(new SimpleDateFormat("MMM", Locale.US).format(new Date()), month.getSelectedItem().toString());
        WebView table = sheet.findViewById(R.id.webView);
        String page = page(sheet);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // One table row: serial 1, today as dd-MM-yyyy, an hh:mm:ss time, a blank cell, the Market
        // Visit type and a red dot span.
        assertTrue(page, Pattern.compile("> 1 </td>\\s*<td[^>]*> " + today + " </td>\\s*<td[^>]*> \\d\\d:\\d\\d:\\d\\d </td>\\s*"
                + "<td[^>]*>  </td>\\s*<td[^>]*> Market Visit </td>\\s*<td[^>]*> <span class='dotRed'></span> </td>").matcher(page).find());
        assertEquals(View.GONE, sheet.findViewById(R.id.lblNoDetailsFound).getVisibility());

        // Moves to the following month, wrapping with modulo 12 so position 11 goes to 0; the test
        // expects no entries there.
        pick(month, (month.getSelectedItemPosition() + 1) % 12);
        awaitReplies();
        assertEquals(View.GONE, table.getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.lblNoDetailsFound).getVisibility());

        tap(sheet, R.id.btnLeaveApply);
        next(LeaveApplicationActivity.class);
    }
}
