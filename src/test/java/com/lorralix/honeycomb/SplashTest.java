/*
 * Checks which screen follows the splash, chosen from the first app_version row the server
 * returns. Each test edits that row, or the installed version name, before startApp and checks the
 * class of the screen reached. The last test points RequestClass.REQUEST_HOST at an address with
 * no server and checks that the splash stays open while the login screen reports a server error.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorralix.honeycomb.app.AppMaintenanceActivity;
import com.lorralix.honeycomb.app.AppUpdateActivity;
import com.lorralix.honeycomb.user.LoginActivity;
import com.lorralix.honeycomb.util.RequestClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** J1: the splash's version check (appVersion.php) chooses the next screen from the server's row. */
public class SplashTest extends AppTest {

    private Map<String, String> versionRow() {
        return server.rows("app_version").get(0);
    }

    @Test
    public void shippedDataLeadsToLogin() {
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void maintenanceLeadsToMaintenanceScreen() {
        versionRow().put("UNDER_MAINTENANCE", "Y");
        assertTrue(startApp() instanceof AppMaintenanceActivity);
    }

    @Test
    public void higherVersionLeadsToUpdateScreenWithForceFlag() {
        versionRow().put("APP_VERSION_NAME", "1.1");
        versionRow().put("FORCE_UPDATE", "Y");
        Activity screen = startApp();
        assertTrue(screen instanceof AppUpdateActivity);
        assertEquals("Y", screen.getIntent().getStringExtra("forceUpdateFlag"));
    }

    @Test
    public void versionsAreComparedPartByPart() {
        // Installed 1.9 against served 1.10: part by part, 10 exceeds 9, so an update is offered
        // where a plain text comparison would rank 1.10 lower; 1.9.1, with one extra part, also
        // counts as higher.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        versionRow().put("APP_VERSION_NAME", "1.10");
        assertTrue(startApp() instanceof AppUpdateActivity);
        versionRow().put("APP_VERSION_NAME", "1.9.1");
        assertTrue(startApp() instanceof AppUpdateActivity);
    }

    @Test
    public void blankVersionStillLeavesTheSplash() {
        // An empty version on the server is not taken as newer, and the splash still goes on to
        // login.
        versionRow().put("APP_VERSION_NAME", "");
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void unreachableServerKeepsTheSplashAndSignInGivesServerError() {
        Activity login = startApp();
        // Requests now go to port 1 on the local host, where the test expects no server, so they
        // fail.
        RequestClass.REQUEST_HOST = "http://127.0.0.1:1/MDO_API/";
        // The splash is built after the host change, so its version check is the one that fails.
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(login, R.id.txtUserName, "mdo1");
        type(login, R.id.txtPassword, "pass123");
        tap(login, R.id.btnSignIn);
        assertEquals(string(R.string.msg_server_error), alert());
        // Waits two seconds of real time, long enough for the failed reply and the splash's delay
        // to pass, before checking that nothing was started.
        long end = System.currentTimeMillis() + 2000;
        waitUntil("the splash's reply and its delay", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
