/*
 * Checks navigation from the side drawer and the bottom bar, and the log out flow, on Robolectric.
 * Screens are started by drawer items or taps. The next started intent or activity is then read to
 * see where the app went, or whether it went anywhere. Before check-in, every drawer item except
 * Help and Logout raises an alert and starts nothing. Log out asks first, and only a confirmed
 * logout clears the session. The profile, help and about tests then read the text of the opened
 * screen's views.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorralix.honeycomb.activity.CheckInOutActivity;
import com.lorralix.honeycomb.activity.LeaveApplicationActivity;
import com.lorralix.honeycomb.app.AboutActivity;
import com.lorralix.honeycomb.app.HelpActivity;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.user.LoginActivity;
import com.lorralix.honeycomb.user.UserProfileActivity;
import com.lorralix.honeycomb.user.changepassword.UserVerificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J7, J8, J25: the drawer and its check-in gate, the bottom bar, log out, profile, help and about. */
public class DrawerTest extends AppTest {

    /**
     * Takes the next started intent from the queue and returns its target class name. It is used
     * where the new screen is only checked by name and never driven.
     */
    private String startedScreen() {
        return nextIntent().getComponent().getClassName();
    }

    @Test
    public void drawerOpensEachScreenOnceCheckedIn() {
        HomeActivity home = checkedIn();
        drawer(home, R.id.navHome);
        next(HomeActivity.class);
        drawer(home, R.id.navProfile);
        next(UserProfileActivity.class);
        awaitReplies();
        drawer(home, R.id.navChangePassword);
        // Change password is told which screen opened it through the previousActivity extra.
        assertEquals("HomeActivity", next(UserVerificationActivity.class).getIntent().getStringExtra("previousActivity"));
        drawer(home, R.id.navLeaveApplication);
        next(LeaveApplicationActivity.class);
        awaitReplies();
        drawer(home, R.id.navHelp);
        next(HelpActivity.class);
        drawer(home, R.id.navAbout);
        next(AboutActivity.class);
    }

    @Test
    public void drawerAsksForCheckInFirstExceptHelpAndLogout() {
        // No check-in has been made yet, so signing in lands on the check-in screen.
        signIn("mdo1", "pass123");
        CheckInOutActivity checkInOut = next(CheckInOutActivity.class);
        awaitReplies();
        for (int item : new int[] {R.id.navHome, R.id.navProfile, R.id.navChangePassword, R.id.navLeaveApplication, R.id.navAbout}) {
            drawer(checkInOut, item);
            assertEquals(string(R.string.msg_check_in_first), alert());
            confirmAlert();
            // A refused item must start nothing. Otherwise a later next() would find a stale
            // intent.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        drawer(checkInOut, R.id.navHelp);
        assertEquals(HelpActivity.class.getName(), startedScreen());
        drawer(checkInOut, R.id.navLogout);
        assertEquals(string(R.string.msg_logout), alert());
    }

    @Test
    public void bottomBarGoesHomeBackAndToProfile() {
        HomeActivity home = checkedIn();
        // The home button on Home itself starts no new screen.
        tap(home, R.id.btnFloatingHome);
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(home, R.id.txtProfile);
        UserProfileActivity profile = next(UserProfileActivity.class);
        awaitReplies();
        tap(profile, R.id.btnFloatingHome);
        assertEquals(HomeActivity.class.getName(), startedScreen());
        // Back on the profile returns to Home by starting it and finishes the profile.
        tap(profile, R.id.txtBack);
        assertEquals(HomeActivity.class.getName(), startedScreen());
        assertTrue(profile.isFinishing());

        drawer(profile, R.id.navHelp);
        Activity help = next(HelpActivity.class);
        // Help's back only finishes, unlike the profile's, and starts nothing.
        tap(help, R.id.txtBack);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(help.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheSession() {
        HomeActivity home = checkedIn();
        SessionManager session = new SessionManager(app);
        tap(home, R.id.txtBack);
        assertEquals(string(R.string.msg_logout), alert());
        // Cancelling the SweetAlert dialog keeps the user logged in and opens no screen.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(session.isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(home, R.id.txtBack);
        alert();
        confirmAlert();
        next(LoginActivity.class);
        assertFalse(session.isLogin());
        // Logging out resets the stored userId to "0", not just the login flag.
        assertEquals("0", session.getSession().get("userId"));

        // The check-in made before the logout still counts, so this sign-in opens Home rather than
        // the check-in screen. That also lets the drawer's Logout item be tried from Home.
        signIn("mdo1", "pass123");
        home = next(HomeActivity.class);
        drawer(home, R.id.navLogout);
        alert();
        confirmAlert();
        next(LoginActivity.class);
        assertFalse(session.isLogin());
    }

    @Test
    public void profileShowsTheUsersDetails() {
        HomeActivity home = checkedIn();
        drawer(home, R.id.navProfile);
        UserProfileActivity profile = next(UserProfileActivity.class);
        awaitReplies();
        // texts joins the screen's view texts with a newline after each, so the labels and values
        // must appear in exactly this order.
        assertTrue(texts(profile.getWindow().getDecorView()).contains("MDO - Surat\nName\nRavi Patel\nMobile Number\n9876543210\n"
                + "Email\nravi.patel@example.com\nDate of Birth\n12-04-1990\nAnniversary\n20-11-2016\nBank Details\n"
                + "State Bank (30214567891)\nIFSC Code\nSBIN0001234\nAddress\n12 Station Road, Surat\nTerritory\nSurat\n"
                + "Head Quarter\nSurat\nReporting Manager\nAmit Shah\n"));
    }

    @Test
    public void helpAndAboutOpenFromTheDrawer() throws Exception {
        HomeActivity home = checkedIn();
        drawer(home, R.id.navHelp);
        Activity help = next(HelpActivity.class);
        assertTrue(texts(help.getWindow().getDecorView()).contains("Check in first"));
        drawer(home, R.id.navAbout);
        Activity about = next(AboutActivity.class);
        // The version shown on the About screen must match the package's versionName.
        assertTrue(texts(about.getWindow().getDecorView()).contains("Version "
                + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName + "\n"));
    }
}
