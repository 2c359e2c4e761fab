/*
 * Covers the check-in screen end to end: signing in before a check-in lands on it with only In
 * enabled, and the In dialog offers attendance and present type choices. It reads the parameters
 * printed before each check-in or check-out request and the button states afterwards. It also
 * checks the day's HTML table with that day's route, and the refusals for GPS off, missing choices
 * and a failing server. A Robolectric shadow replaces Geocoder so that reverse lookups return
 * whatever places the test sets.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.lorralix.honeycomb.activity.CheckInOutActivity;
import com.lorralix.honeycomb.activity.LeaveApplicationActivity;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/** J5: check in and check out with the location, the three check-in states and the day's table. */
@Config(shadows = CheckInOutTest.PlaceGeocoder.class)
public class CheckInOutTest extends AttendanceTestBase {

    /** A geocoder that knows the places of {@link #addresses}, wherever the app builds one. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static so that each shadow instance Robolectric creates reads what a test assigned; it
         * starts as an empty list.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, returning the same list for any location.
            return addresses;
        }
    }

    static Address address(String locality, String postalCode) {
        Address address = new Address(Locale.getDefault());
        address.setLocality(locality);
        address.setPostalCode(postalCode);
        return address;
    }

    /**
     * Opens the screen from Home's check-in tile and waits for its requests, so the screen has
     * finished loading before its buttons are read.
     */
    private CheckInOutActivity openFromHome(HomeActivity home) {
        tap(home, R.id.imgCheckInOut);
        CheckInOutActivity screen = next(CheckInOutActivity.class);
        awaitReplies();
        return screen;
    }

    private static boolean enabled(CheckInOutActivity screen, int button) {
        return screen.findViewById(button).isEnabled();
    }

    @Test
    public void checkInSendsTheLocationAndUnlocksTheDrawer() {
        // Reverse lookups now give Surat with pin 395007, which the check-in must send as
        // geoLocation and geoPinCode.
        PlaceGeocoder.addresses = List.of(address("Surat", "395007"));
        signIn("mdo1", "pass123");
        CheckInOutActivity screen = next(CheckInOutActivity.class);
        awaitReplies();
        assertTrue(enabled(screen, R.id.btnIn));
        assertFalse(enabled(screen, R.id.btnOut));
        // Before a check-in, the drawer's leave item brings an alert instead of the leave screen.
        drawer(screen, R.id.navLeaveApplication);
        assertEquals(string(R.string.msg_check_in_first), alert());

        tap(screen, R.id.btnIn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SmartMaterialSpinner<?> presentType = dialog.findViewById(R.id.spPresentType);
        // The present type spinner stays hidden until an attendance type is picked; picking
        // position 1 fills it with Head Office and Training.
        assertEquals(View.GONE, presentType.getVisibility());
        pick(dialog.findViewById(R.id.spAttendanceType), 1);
        assertEquals("[Head Office, Training]", presentType.getItem().toString());
        pick(presentType, 1);
        dialog.findViewById(R.id.btnSubmit).performClick();
        HomeActivity home = next(HomeActivity.class);
        assertEquals("Check in successfully done.", toast());
        // Reads the last line the screen printed with this label, that is, the parameters of the
        // check-in just sent.
        String sent = sentParams("server params : ");
        // Each value is matched with contains, so the trailing comma pins the request name to
        // exactly CHECK_IN, and the coordinates only need to start with 21.17 and 72.83.
        for (String param : new String[]{"requestName=CHECK_IN,", "presentType=Training", "latitude=21.17", "longitude=72.83",
                "geoLocation=Surat", "geoPinCode=395007"}) {
            assertTrue(sent, sent.contains(param));
        }
        awaitReplies();
        drawer(home, R.id.navLeaveApplication);
        next(LeaveApplicationActivity.class);
        awaitReplies();

        screen = openFromHome(home);
        assertFalse(enabled(screen, R.id.btnIn));
        assertTrue(enabled(screen, R.id.btnOut));
    }

    @Test
    public void checkOutWithoutAFixSendsNoPlaceAndClosesTheDay() {
        HomeActivity home = checkedIn();
        // With no last known GPS location, the check-out must send zero coordinates and NA for the
        // place and the pin.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        CheckInOutActivity screen = openFromHome(home);
        tap(screen, R.id.btnOut);
        next(HomeActivity.class);
        assertEquals("Check out successfully done.", toast());
        // Both buttons are off, on the screen already open and on one opened afterwards, because
        // the day is closed.
        assertFalse(enabled(screen, R.id.btnIn) || enabled(screen, R.id.btnOut));
        String sent = sentParams("server params : ");
        for (String param : new String[]{"requestName=CHECK_OUT", "latitude=0.0", "longitude=0.0", "geoLocation=NA", "geoPinCode=NA"}) {
            assertTrue(sent, sent.contains(param));
        }
        awaitReplies();

        screen = openFromHome(home);
        assertFalse(enabled(screen, R.id.btnIn) || enabled(screen, R.id.btnOut));
    }

    /** On a device set to Hindi, so the day is sent by its English name. */
    @Test
    @Config(qualifiers = "hi")
    public void daysTableShowsTodaysTimesAndTodaysRoute() {
        // The day name is formed with Locale.US so it matches the English DAY_OF_WEEK of the route
        // plan rows even on a Hindi device.
        String today = new SimpleDateFormat("EEE", Locale.US).format(new Date());
        List<Map<String, String>> plans = server.rows("route_plans");
        plans.clear();
        // Map.of is immutable, so each row is copied into a HashMap like the server's other
        // editable rows; route 2 is planned for today.
        plans.add(new HashMap<>(Map.of("USER_ID", "1", "ROUTE_ID", "2", "DAY_OF_WEEK", today)));
        // Route 3 gets a day that is never today: Mon, or Tue when today is Mon.
        plans.add(new HashMap<>(Map.of("USER_ID", "1", "ROUTE_ID", "3", "DAY_OF_WEEK", today.equals("Mon") ? "Tue" : "Mon")));
        CheckInOutActivity screen = openFromHome(checkedIn());
        String page = page(screen);
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // Today's row must hold the date, an hh:mm:ss in time and a blank cell after it.
        assertTrue(page, Pattern.compile(date + " </td>\\s*<td[^>]*> \\d\\d:\\d\\d:\\d\\d </td>\\s*<td[^>]*>  </td>").matcher(page).find());
        assertTrue(page, page.contains("Today Route"));
        // Only today's route may show: the test expects Surat - Bardoli and not Olpad - Hazira.
        assertTrue(page, page.contains("> Surat - Bardoli </td>"));
        assertFalse(page, page.contains("Olpad - Hazira"));
    }

    @Test
    public void checkInRefusals() {
        signIn("mdo1", "pass123");
        CheckInOutActivity screen = next(CheckInOutActivity.class);
        awaitReplies();
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // With GPS off, In must toast and send the user to the location settings screen; GPS is
        // switched back on for the rest of the test.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(screen, R.id.btnIn);
        assertEquals(string(R.string.msg_turn_on_gps), toast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextIntent().getAction());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        tap(screen, R.id.btnIn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(R.id.btnSubmit);
        submit.performClick();
        assertEquals(string(R.string.msg_select_attendance_type), alert());
        pick(dialog.findViewById(R.id.spAttendanceType), 0);
        submit.performClick();
        assertEquals(string(R.string.msg_select_present_type), alert());
        pick(dialog.findViewById(R.id.spPresentType), 0);
        // With the Market Visit row removed from the server's attendance types, the test expects
        // the submit to fail on the server side.
        server.rows("attendance_types").removeIf(row -> row.get("LEAVE_NAME").equals("Market Visit"));
        submit.performClick();
        awaitReplies();
        assertEquals(string(R.string.msg_something_wrong), alert());
        // After the failure no screen is started and In stays enabled.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(enabled(screen, R.id.btnIn));
    }
}
