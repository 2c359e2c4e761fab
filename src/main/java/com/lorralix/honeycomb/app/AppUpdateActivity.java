/*
 * Asks the user to update the app. The "forceUpdateFlag" extra decides whether the user may skip
 * to login with Later or may only close the app with Cancel. Update Now always opens the store
 * listing.
 */
package com.lorralix.honeycomb.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.user.LoginActivity;

public class AppUpdateActivity extends AppCompatActivity {

    Button btnCancel,btnLater,btnUpdateNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);

        btnCancel=(Button) findViewById(R.id.btnCancel);
        btnLater=(Button) findViewById(R.id.btnLater);
        btnUpdateNow=(Button) findViewById(R.id.btnUpdateNow);

        btnCancel.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));
        btnLater.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));
        btnUpdateNow.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));

        // getStringExtra returns null when the extra is missing, which overwrites this default.
        // equalsIgnoreCase(null) is false, so a missing flag still behaves like "N".
        String forceUpdateFlag="N";
        try {
            forceUpdateFlag =getIntent().getStringExtra("forceUpdateFlag");
        }catch (Exception ex){}

        // With "Y" (any case), Cancel and Update Now remain. With any other value, Later and
        // Update Now remain.
        if ("Y".equalsIgnoreCase(forceUpdateFlag)){
            btnLater.setVisibility(View.GONE);
        }else {
            btnCancel.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, which leaves the app.
                finishAffinity();
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so pressing Back on login returns here.
                Intent intent = new Intent(AppUpdateActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorralix.honeycomb"));
                startActivity(intent);
            }
        });
    }
}
