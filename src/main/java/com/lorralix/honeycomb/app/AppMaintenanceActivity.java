/*
 * Shows a standalone maintenance screen fixed to portrait, using plain AppCompatActivity instead
 * of the drawer shell.
 */
package com.lorralix.honeycomb.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorralix.honeycomb.R;

public class AppMaintenanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_maintenance);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
