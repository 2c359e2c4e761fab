/*
 * Splash screen that asks the server for version data before sending the user on. With a
 * connection, checkAppUpdate posts the app name to the version endpoint. If the reply has none of
 * the known error markers, it is parsed, and one second later the user is sent to maintenance,
 * update or login before the splash closes. Without a connection, or when the reply carries an
 * error marker, no screen is started from here. onDestroy cancels the delayed step so it cannot
 * run after the activity is gone.
 */
package com.lorralix.honeycomb;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lorralix.honeycomb.app.AppMaintenanceActivity;
import com.lorralix.honeycomb.app.AppUpdateActivity;
import com.lorralix.honeycomb.bean.AppClass;
import com.lorralix.honeycomb.user.LoginActivity;
import com.lorralix.honeycomb.util.ConnectionManager;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses AppCompatActivity directly, not the app's drawer base, so the splash has no navigation
 * chrome.
 */
public class MainActivity extends AppCompatActivity {

    ResponseInterface responseInterface;
    AppClass appVersion;
    /**
     * Holds the one-second delayed navigation so onDestroy can cancel it.
     */
    private Handler mWaitHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Locks the splash to portrait, whatever the device orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.mWaitHandler = new Handler();

        // The version check is the only thing that moves the user off this screen, so it is
        // skipped entirely when offline.
        if (ConnectionManager.isInternetConnected(this)) {
            checkAppUpdate();
        }

        System.out.println("URL  : " + RequestClass.REQUEST_HOST);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // delayed navigation runnable.
        this.mWaitHandler.removeCallbacksAndMessages(null);
    }

    /* ================================================================================================================================================================ */
    /* check whether an updated version is available */
    protected void checkAppUpdate() {
        // The endpoint is set in a shared static field, which sendRequest uses.
        RequestClass.httpUrl = RequestClass.REQUEST_HOST + "appVersion.php";
        // The server receives a single parameter naming the app.
        Map<String, String> keyValuePairs = new HashMap<>();
        keyValuePairs.put("appName", "MDO");

        responseInterface = new ResponseInterface() {
            @Override
            public void getResponse(String response) {
                System.out.println("server response : " + RequestClass.sResponse);
                // The reply is read from RequestClass.sResponse rather than the response argument.
                // Any reply containing one of these three markers is ignored, and no navigation
                // happens.
                if (!RequestClass.sResponse.contains("-0000") && !RequestClass.sResponse.contains("NO_POST_PARAMETER_RECEIVED") && !RequestClass.sResponse.contains("NO_APP_DATA_FOUND")) {
                    appVersion = JsonParser.appVersionParser(RequestClass.sResponse);
                    // The one-second delay keeps the splash visible before moving on; onDestroy
                    // can still cancel it in that window.
                    mWaitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String currentVersion;
                                Intent intent;
                                try {
                                    // Flag 0 asks only for basic package info, which is enough to
                                    // read versionName.
                                    currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                    System.out.println("currentVersion : " + currentVersion);
                                    System.out.println("serverVersion : " + appVersion.getAppVersionName());
                                } catch (Exception e) {
                                    // If the installed version cannot be read, it is set equal to
                                    // the server's, so isNewerVersion returns false and login is
                                    // chosen unless maintenance is on.
                                    currentVersion = appVersion.getAppVersionName();
                                }

                                // Maintenance is checked first, so it wins even when an update is
                                // available.
                                if (appVersion.getUnderMaintenance().equals("Y")) {
                                    intent = new Intent(MainActivity.this, AppMaintenanceActivity.class);
                                    startActivity(intent);
                                } else {

                                    // Versions are compared number by number between the dots; for
                                    // example, 1.10 > 1.9 and 1.9.1 > 1.9 trigger an update.
                                    if (isNewerVersion(appVersion.getAppVersionName(), currentVersion)) {

                                        intent = new Intent(MainActivity.this, AppUpdateActivity.class);
                                        intent.putExtra("previousActivity", "MainActivity");
                                        intent.putExtra("forceUpdateFlag", appVersion.getForceUpdate());
                                        startActivity(intent);

                                    } else {
                                        intent = new Intent(MainActivity.this, LoginActivity.class);
                                        intent.putExtra("previousActivity", "MainActivity");
                                        startActivity(intent);
                                    }
                                }
                                // Closes the splash screen so Back does not return to it.
                                finish();

                            } catch (Exception e) {
                                // Version data that cannot be read leads to login, so the user is
                                // not left on the splash screen.
                                e.printStackTrace();
                                startActivity(new Intent(MainActivity.this, LoginActivity.class).putExtra("previousActivity", "MainActivity"));
                                finish();
                            }
                        }
                    }, 1000);

                }
            }
        };

        // The request is sent only after the callback is built, because the callback is what
        // sendRequest passes the reply to.
        RequestClass.sendRequest(this, keyValuePairs, responseInterface, "N");

    }

    /* true when the server's version, such as 1.10, is above the installed one, such as 1.9 */
    private static boolean isNewerVersion(String serverVersion, String currentVersion) {
        // Splits on a literal dot, since split takes a regular expression, where a plain "." would
        // match every character.
        String[] server = serverVersion.split("\\."), current = currentVersion.split("\\.");
        // Runs to the longer of the two lengths so extra trailing parts still count; for example,
        // with 2.1 against 2.0.3, the second part decides it (1 > 0) and true is returned.
        for (int i = 0; i < Math.max(server.length, current.length); i++) {
            // A missing part counts as 0, so 2.0 and 2.0.0 compare equal. A part that is not a
            // number makes parseInt throw, which the caller's outer catch turns into going to
            // login.
            int serverPart = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
            int currentPart = i < current.length ? Integer.parseInt(current[i].trim()) : 0;
            if (serverPart != currentPart) {
                return serverPart > currentPart;
            }
        }
        // Reached only when every part matches, so an equal version is never treated as newer.
        return false;
    }
}
