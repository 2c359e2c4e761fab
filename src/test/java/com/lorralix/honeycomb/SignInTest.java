/*
 * Exercises the login screen the splash leads to: the order of sign-in checks, where a successful
 * sign-in goes, the stored session, remember me, and the password's show or hide icon. A first
 * sign-in opens check-in, and after checkedIn a second one goes straight to Home. One test counts
 * Volley's NetworkDispatcher threads before and after a sign-in to show that requests reuse one
 * queue rather than starting new dispatchers.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.textfield.TextInputLayout;
import com.lorralix.honeycomb.activity.CheckInOutActivity;
import com.lorralix.honeycomb.session.SessionManager;

import org.junit.Test;

/** J2-J4: sign in, remember me, show or hide the password, on the login screen the splash leads to. */
public class SignInTest extends AppTest {

    @Test
    public void signInOpensCheckInOrHomeAndStoresTheSession() {
        signIn("mdo1", "pass123");
        next(CheckInOutActivity.class);
        SessionManager session = new SessionManager(app);
        // The session holds the server's user id for mdo1 and marks the user as logged in.
        assertEquals("1", session.getSession().get("userId"));
        assertTrue(session.isLogin());

        // Once the user is checked in, signing in again skips check-in, and the check-out flag
        // reads N.
        checkedIn();
        signIn("mdo1", "pass123");
        next(HomeActivity.class);
        assertEquals("N", session.sharedPreferences.getString(SessionManager.IS_CHECK_OUT_FLAG, ""));
    }

    @Test
    public void requestsShareOneQueueSoSigningInAgainStartsNoThreads() {
        checkedIn();
        // Counted after checkedIn, so the queue already exists, and the second sign-in must add no
        // dispatcher threads.
        long threads = requestThreads();
        signIn("mdo1", "pass123");
        next(HomeActivity.class);
        awaitReplies();
        assertEquals(threads, requestThreads());
    }

    private static long requestThreads() {
        // Volley's request queue runs its network work on NetworkDispatcher threads, so their
        // number grows with each new queue started.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void signInChecksFieldsGpsAndCredentialsInOrder() {
        Activity login = startApp();
        tap(login, R.id.btnSignIn);
        assertEquals(string(R.string.msg_enter_user_name), alert());
        confirmAlert();
        type(login, R.id.txtUserName, "mdo1");
        tap(login, R.id.btnSignIn);
        assertEquals(string(R.string.msg_enter_password), alert());
        confirmAlert();
        // The password is wrong, yet with GPS off the screen asks for GPS first and opens location
        // settings, so the GPS check comes before the credentials are sent.
        type(login, R.id.txtPassword, "wrong");
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(login, R.id.btnSignIn);
        assertEquals(string(R.string.msg_turn_on_gps), toast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextIntent().getAction());
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap(login, R.id.btnSignIn);
        // With GPS on, the wrong password reaches the server and is refused, and no screen is
        // started.
        assertEquals(string(R.string.msg_invalid_credential), alert());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rememberMeKeepsOrRemovesTheCredentials() {
        Activity login = startApp();
        tap(login, R.id.chkRememberMe);
        type(login, R.id.txtUserName, "mdo1");
        type(login, R.id.txtPassword, "pass123");
        // Restarting the login screen shows whether ticking remember me stored what was typed.
        login = startApp();
        assertEquals("mdo1", ((EditText) login.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("pass123", ((EditText) login.findViewById(R.id.txtPassword)).getText().toString());
        assertTrue(((CheckBox) login.findViewById(R.id.chkRememberMe)).isChecked());

        // Unticking forgets the credentials, so the next start shows empty fields and an unticked
        // box.
        tap(login, R.id.chkRememberMe);
        login = startApp();
        assertEquals("", ((EditText) login.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.txtPassword)).getText().toString());
        assertFalse(((CheckBox) login.findViewById(R.id.chkRememberMe)).isChecked());
    }

    @Test
    public void endIconShowsAndHidesThePassword() {
        Activity login = startApp();
        EditText password = login.findViewById(R.id.txtPassword);
        TextInputLayout layout = login.findViewById(R.id.layoutPassword);
        // Each tap of the end icon changes the input type and swaps the icon drawable; the second
        // tap restores the first input type.
        assertEquals(129, password.getInputType());
        layout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals(144, password.getInputType());
        assertEquals(R.drawable.ic_visible, shadowOf(layout.getEndIconDrawable()).getCreatedFromResId());
        layout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals(129, password.getInputType());
        assertEquals(R.drawable.ic_visible_off, shadowOf(layout.getEndIconDrawable()).getCreatedFromResId());
    }
}
