package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorralix.honeycomb.activity.CheckInOutActivity;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.spinner.SmartMaterialSpinner;
import com.lorralix.honeycomb.util.RequestClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Runs the app under Robolectric against the stubs/ server, the way a user would: activities
 * are started from the intents the app itself sends, views are typed into and tapped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server per test, started and stopped around each one.
     */
    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        // Points the app's requests at this test's server. It must be set before any activity
        // sends one.
        RequestClass.REQUEST_HOST = server.getBaseUrl();
        // A static, so it carries over between tests and is set again before each one.
        UserClass.isCheckInDone = true;
        app = RuntimeEnvironment.getApplication();
        // Granted up front so PermissionClass finds nothing missing and sends no request that
        // would wait for an answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // GPS on plus a simulated fix, so GPSTracker finds a last known location and GpsUtils
        // opens no settings screen.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(21.17);
        location.setLongitude(72.83);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run, moving its clock on, until the condition holds (10 s at most). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // The 10 s limit is real time. Each pass moves the looper clock 100 ms, so delayed posts
        // run long before the limit.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives the server's threads time to answer; idling alone would
                // spin.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity, checks which, and starts it as Android would. */
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextIntent();
        // Fails at once when the app moved to a screen other than the expected one.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, as a launch would.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the next intent the app starts an activity with. */
    protected Intent nextIntent() {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity also removes the intent, so each started activity is seen only
        // once. The array carries it out of the lambda.
        waitUntil("an activity to start", () -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The splash screen, as the launcher starts it, and the screen its version check moves to. */
    protected Activity startApp() {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = nextIntent();
        // The splash must have finished itself when moving on.
        assertEquals(true, splash.isFinishing());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until every request the app has sent is answered (no progress alert left showing). */
    protected void awaitReplies() {
        shadowOf(Looper.getMainLooper()).idle(); // runs what a tap has posted, e.g. a dialog button's click
        // A progress alert still showing means a request is unanswered. This relies on the app
        // showing one while a request is open.
        waitUntil("the server's replies", () -> ShadowDialog.getShownDialogs().stream().noneMatch(dialog ->
                dialog instanceof SweetAlertDialog && dialog.isShowing()
                        && ((SweetAlertDialog) dialog).getAlerType() == SweetAlertDialog.PROGRESS_TYPE));
    }

    /** From the start: signs in on the login screen the splash leads to. */
    protected void signIn(String userName, String password) {
        Activity login = startApp();
        type(login, R.id.txtUserName, userName);
        type(login, R.id.txtPassword, password);
        tap(login, R.id.btnSignIn);
    }

    /** From the start: signs in as the shipped user, checks in (the first attendance and present types) and lands Home. */
    protected HomeActivity checkedIn() {
        signIn("mdo1", "pass123");
        CheckInOutActivity checkInOut = next(CheckInOutActivity.class);
        awaitReplies();
        tap(checkInOut, R.id.btnIn);
        // The check-in form is the dialog that btnIn has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.spAttendanceType), 0);
        pick(dialog.findViewById(R.id.spPresentType), 0);
        // Clicked directly because the button lives in the dialog, where tap() cannot find it.
        dialog.findViewById(R.id.btnSubmit).performClick();
        HomeActivity home = next(HomeActivity.class);
        awaitReplies();
        return home;
    }

    /** Picks the item at this index of a spinner, as its drop-down does. */
    protected void pick(View spinner, int index) {
        ((SmartMaterialSpinner<?>) spinner).setSelection(index);
        // Lets the selection listener run, since AdapterView reports selections through the
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the stubs/ server as the app does (an entry made earlier, say), and returns the reply. */
    protected String post(String page, String... params) throws IOException {
        StringBuilder body = new StringBuilder();
        // params alternate name and value. ("a", "1", "b", "x y") gives a=1&b=x+y, and an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            // Only values are URL-encoded; names are sent as given.
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + page).openConnection();
        // setDoOutput makes the request a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // A reply with an error status throws IOException here instead of returning its body.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens the drawer with the menu icon and picks an item of it. */
    protected void drawer(BaseActivity screen, int item) {
        tap(screen, R.id.imgMenuIcon);
        // The menu item is run directly rather than tapped in the drawer's view.
        screen.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTML page the app loaded into a screen's WebView. */
    protected static String page(Activity screen) {
        // Only the last loadDataWithBaseURL call is seen; a page loaded by loadUrl would not show
        // here.
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    protected static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Types into a field as a user would. */
    protected void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // setText fires the field's TextWatchers but sends no key or focus events.
        field.setText(text);
    }

    protected void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view missing from this screen fails here instead of with a NullPointerException.
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an alert and returns its message. */
    protected String alert() {
        // Also waits for the message view to be visible, since an alert can show before its text
        // is set.
        waitUntil("an alert", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && text(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.content_text) != null);
        return text(ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.content_text);
    }

    /** Taps the alert's confirm button. */
    protected void confirmAlert() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast, once the requests sent so far are answered. */
    protected String toast() {
        awaitReplies();
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id) {
        return app.getString(id);
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        // null for a hidden view, so an alert with a hidden message counts as having none.
        return view == null || view.getVisibility() != View.VISIBLE ? null : view.getText().toString();
    }

    /** The texts a screen shows, one a line, in the order of its views. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden view hides its whole subtree; INVISIBLE and GONE both count.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field is listed by its hint, as it appears on screen.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
