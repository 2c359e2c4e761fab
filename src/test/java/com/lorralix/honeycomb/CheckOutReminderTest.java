/*
 * Checks the daily check-out reminder by moving the device's time zone so the clock reads a chosen
 * hour and opening the check-in screen through checkedIn(). It then reads the alarm the screen
 * scheduled and fires it by hand to see which notifications AlarmReceiver posts.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.lorralix.honeycomb.activity.CheckInOutActivity;
import com.lorralix.honeycomb.notification.local.AlarmReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** J27: the check-in screen sets the daily check-out reminder; AlarmReceiver posts it while checked in and not out. */
public class CheckOutReminderTest extends AttendanceTestBase {

    /**
     * Captured when each test's instance is built, before clockAt runs, so restoreZone can put the
     * real zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Puts the device in a time zone whose clock now reads this hour. */
    private void clockAt(int hour) {
        // This is the offset in minutes that makes now read hour:00, kept within -720..719. For
        // example, at 14:30 UTC (870 minutes into the day) and hour 10, 600 - 870 + 720 = 450, so
        // the offset is 450 - 720 = -270, and 14:30 minus 4:30 reads 10:00.
        long minutes = Math.floorMod(hour * 60 - System.currentTimeMillis() / 60_000 + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) minutes * 60)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The day of the year and the time of day the reminder is set for. */
    private String setFor() {
        // Calendar.getInstance uses the default zone, so the trigger time reads as the shifted
        // device clock, for example "123 18:05".
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        return String.format("%d %02d:%02d", at.get(Calendar.DAY_OF_YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /** Fires the reminder as AlarmManager would and returns the notifications posted. */
    private List<Notification> fire() {
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        // Idling the main looper lets the broadcast reach AlarmReceiver before notifications are
        // read; the list holds every notification posted so far, not just this firing's.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void reminderIsSetForSixOhFiveDailyAndFiresWhileCheckedIn() {
        clockAt(10);
        checkedIn();
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + " 18:05", setFor());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        List<Notification> posted = fire();
        assertEquals(1, posted.size());
        assertEquals("MDO", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your today check out is remaining.", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void screenOpenedAfterSixOhFiveSetsTomorrowsReminder() {
        // At 20:00, past 18:05, the reminder moves to tomorrow; taking DAY_OF_YEAR of the added
        // day also covers month ends.
        clockAt(20);
        checkedIn();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR) + " 18:05", setFor());
    }

    @Test
    public void reminderStaysQuietBeforeCheckInAndAfterCheckOut() {
        signIn("mdo1", "pass123");
        next(CheckInOutActivity.class);
        awaitReplies();
        assertEquals(0, fire().size());

        HomeActivity home = checkedIn();
        tap(home, R.id.imgCheckInOut);
        CheckInOutActivity screen = next(CheckInOutActivity.class);
        awaitReplies();
        tap(screen, R.id.btnOut);
        next(HomeActivity.class);
        awaitReplies();
        assertEquals(0, fire().size());
    }
}
