/*
 * Shows the static help layout inside the shared drawer shell, titles the bottom bar "Help" and
 * checks the Help drawer item. Help is the one drawer entry that opens without the check-in test.
 */
package com.lorralix.honeycomb.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;

public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView=inflater.inflate(R.layout.activity_help,null,false);
        drawerLayout.addView(contentView,0);

        getBottomNavigation(HelpActivity.this, "HelpActivity", "HomeActivity", "Help");
        navigationView.setCheckedItem(R.id.navHelp);
    }
}
