/*
 * Drives the splash into the update screen by editing the mock server's version row before launch,
 * then checks both variants: a normal update hides Cancel, opens the Play Store page on Update Now
 * and goes to login on Later, while a forced update hides Later and closes on Cancel.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorralix.honeycomb.app.AppUpdateActivity;
import com.lorralix.honeycomb.user.LoginActivity;

import org.junit.Test;

import java.util.Map;

/** J1's update screen, reached from the splash by the server's version row (maintenance: SplashTest). */
public class AppUpdateTest extends AppTest {

    private Activity updateScreen(String forceUpdate) {
        // The row is edited before startApp, so the splash reads the changed version name and
        // force flag at launch.
        Map<String, String> row = server.rows("app_version").get(0);
        row.put("APP_VERSION_NAME", "1.1");
        row.put("FORCE_UPDATE", forceUpdate);
        Activity screen = startApp();
        assertTrue(screen instanceof AppUpdateActivity);
        return screen;
    }

    @Test
    public void updateOpensTheStoreAndLaterGoesToLogin() {
        Activity update = updateScreen("N");
        assertEquals(View.GONE, update.findViewById(R.id.btnCancel).getVisibility());
        tap(update, R.id.btnUpdateNow);
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lorralix.honeycomb", store.getDataString());
        tap(update, R.id.btnLater);
        next(LoginActivity.class);
    }

    @Test
    public void forcedUpdateOffersNoLaterAndCancelLeaves() {
        Activity update = updateScreen("Y");
        assertEquals(View.GONE, update.findViewById(R.id.btnLater).getVisibility());
        tap(update, R.id.btnCancel);
        assertTrue(update.isFinishing());
    }
}
