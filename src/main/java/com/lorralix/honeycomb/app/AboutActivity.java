package com.lorralix.honeycomb.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {

    TextView txtVersionName,txtCopyRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView=inflater.inflate(R.layout.activity_about,null,false);
        drawerLayout.addView(contentView,0);

        getBottomNavigation(AboutActivity.this, "AboutActivity", "HomeActivity", "About");
        navigationView.setCheckedItem(R.id.navAbout);

        txtVersionName=(TextView)contentView.findViewById(R.id.txtVersionName);
        txtCopyRight=(TextView)contentView.findViewById(R.id.txtCopyRight);

        try {
            // getPackageInfo can throw a checked exception. If anything in this block fails, the
            // catch below leaves the remaining texts as the layout defines them.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            txtVersionName.setText("Version " + packageInfo.versionName);

            Calendar calendar=Calendar.getInstance();
            int iYear=calendar.get(Calendar.YEAR);

            if(2020==iYear){
                txtCopyRight.setText((Html.fromHtml("&#169;"))+" "+ String.valueOf(2020) + " " + getResources().getString(R.string.organization_name));
            }else{
                txtCopyRight.setText((Html.fromHtml("&#169;"))+" "+ String.valueOf(2020)+"-"+String.valueOf(iYear) + " " + getResources().getString(R.string.organization_name));
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
