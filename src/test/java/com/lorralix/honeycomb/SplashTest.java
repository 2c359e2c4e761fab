package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorralix.honeycomb.app.AppMaintenanceActivity;
import com.lorralix.honeycomb.app.AppUpdateActivity;
import com.lorralix.honeycomb.user.LoginActivity;

import org.junit.Test;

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
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        versionRow().put("APP_VERSION_NAME", "1.10");
        assertTrue(startApp() instanceof AppUpdateActivity);
        versionRow().put("APP_VERSION_NAME", "1.9.1");
        assertTrue(startApp() instanceof AppUpdateActivity);
    }

    @Test
    public void blankVersionStillLeavesTheSplash() {
        versionRow().put("APP_VERSION_NAME", "");
        assertTrue(startApp() instanceof LoginActivity);
    }
}
