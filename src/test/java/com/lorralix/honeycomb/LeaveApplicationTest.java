/*
 * Checks the leave application screen opened from the drawer. A full form sends an
 * MDO_LEAVE_APPLICATION request and is cleared. A missing type, then a missing date, raises an
 * alert. A failed request keeps the form. Sent parameters are checked in the text that sentParams
 * returns for "params : ".
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lorralix.honeycomb.activity.LeaveApplicationActivity;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J24: leave application from the drawer; its required fields and a refused application. */
public class LeaveApplicationTest extends AttendanceTestBase {

    private LeaveApplicationActivity openFromDrawer() {
        drawer(checkedIn(), R.id.navLeaveApplication);
        LeaveApplicationActivity leave = next(LeaveApplicationActivity.class);
        // The replies are awaited so the leave type list is loaded before any pick.
        awaitReplies();
        return leave;
    }

    /** Picks a date with the date field's calendar icon. */
    private void pickDate(LeaveApplicationActivity leave, int year, int month, int day) {
        // The date picker opens only through the calendar icon at the end of the text field, found
        // by the Material component's own id.
        leave.findViewById(R.id.layoutLeaveDate).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers pass a month counted from 1 and DatePicker counts from 0, so March (3) is set as
        // 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date callback write the field before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leaveIsSubmittedAndTheFormCleared() {
        LeaveApplicationActivity leave = openFromDrawer();
        // The drawer marks the item of the screen it opened.
        assertEquals(R.id.navLeaveApplication, leave.navigationView.getCheckedItem().getItemId());
        SmartMaterialSpinner<?> type = leave.findViewById(R.id.spLeaveType);
        assertEquals("[Casual Leave, Sick Leave, Earned Leave]", type.getItem().toString());
        // Index 1 is Sick Leave, which goes out as leaveTypeId=2.
        pick(type, 1);
        pickDate(leave, 2030, 3, 9);
        assertEquals("2030-03-09", text(leave, R.id.txtLeaveDate));
        type(leave, R.id.txtLeaveComment, "family function");
        tap(leave, R.id.btnSubmit);
        assertEquals(string(R.string.msg_leave_application_submitted), toast());
        String sent = sentParams("params : ");
        for (String param : new String[]{"requestName=MDO_LEAVE_APPLICATION", "leaveTypeId=2", "leaveDate=2030-03-09",
                "leaveComment=family function", "userId=1"}) {
            assertTrue(sent, sent.contains(param));
        }
        // A successful submit empties the type, date and comment.
        assertNull(type.getSelectedItem());
        assertEquals("", text(leave, R.id.txtLeaveDate) + text(leave, R.id.txtLeaveComment));
    }

    @Test
    public void leaveNeedsTypeAndDateAndKeepsTheFormWhenRefused() {
        LeaveApplicationActivity leave = openFromDrawer();
        tap(leave, R.id.btnSubmit);
        assertEquals(string(R.string.msg_select_leave_type), alert());
        pick(leave.findViewById(R.id.spLeaveType), 0);
        tap(leave, R.id.btnSubmit);
        assertEquals(string(R.string.msg_select_leave_date), alert());

        pickDate(leave, 2030, 3, 9);
        // Emptying the server's leave types makes the submit fail, which the screen reports as
        // msg_something_wrong.
        server.rows("leave_types").clear();
        tap(leave, R.id.btnSubmit);
        awaitReplies();
        assertEquals(string(R.string.msg_something_wrong), alert());
        // An empty comment is sent as "NA".
        assertTrue(sentParams("params : ").contains("leaveComment=NA"));
        // The date stays filled after the failure, so the user does not have to pick it again.
        assertEquals("2030-03-09", text(leave, R.id.txtLeaveDate));
    }
}
