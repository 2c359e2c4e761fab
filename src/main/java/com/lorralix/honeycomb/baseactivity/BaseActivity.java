/*
 * Provides the shared shell that other screens extend: a drawer with a navigation menu, a header
 * showing the user name, and a bottom bar with home, back and profile controls. A subclass calls
 * super.onCreate first, which sets the drawer content view and these fields. It then inserts its
 * own layout at index 0 of drawerLayout and calls getBottomNavigation with its own name, which
 * decides where Back goes. Most drawer items require the static UserClass.isCheckInDone flag
 * before they open a screen. The drawer is closed after every selection.
 */
package com.lorralix.honeycomb.baseactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.activity.LeaveApplicationActivity;
import com.lorralix.honeycomb.activity.details.DetailsMasterListActivity;
import com.lorralix.honeycomb.activity.details.ProductListActivity;
import com.lorralix.honeycomb.app.AboutActivity;
import com.lorralix.honeycomb.app.HelpActivity;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.user.UserProfileActivity;
import com.lorralix.honeycomb.user.changepassword.UserVerificationActivity;
import com.lorralix.honeycomb.util.AlertClass;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Public so subclasses can add their content view and mark their own menu item as checked.
     */
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    ImageView imgMenuIcon;
    TextView txtUserName;

    FloatingActionButton btnFloatingHome;
    TextView txtBack,txtProfile,txtScreenName;
    /**
     * Sent as the "detailsFlag" extra when going back from DetailsMasterDetActivity. The listener
     * reads it at click time, so a subclass may set it at any point before Back is tapped. It
     * stays empty otherwise.
     */
    public String sDetailFlag="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_navigation);
        // Because this runs in the shared onCreate, every subclass is locked to portrait.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        imgMenuIcon = findViewById(R.id.imgMenuIcon);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(BaseActivity.this,
                drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the toggle's indicator match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        imgMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity.LEFT opens the drawer positioned on the left. The close calls use
                // GravityCompat.START, which is the same edge in left-to-right layouts.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        View navigationHeaderView = navigationView.getHeaderView(0);
        txtUserName = (TextView) navigationHeaderView.findViewById(R.id.txtUserName);
        // The name is read once when the activity is created, from the static UserClass.mdoName. A
        // later change shows only on screens created afterwards.
        txtUserName.setText(UserClass.mdoName);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawerLayout);

        // Back first closes an open drawer. The default back behaviour runs only when the drawer
        // is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent navIntent;

        switch (item.getItemId()) {
            case R.id.navHome:
                // Home, Profile, Change Password, Leave Application and About all open only after
                // check-in; otherwise a warning is shown. Help and Logout have no such test. Each
                // branch ends in its own break, so no case falls through to the next.
                if(UserClass.isCheckInDone){
                    navIntent=new Intent(BaseActivity.this,HomeActivity.class);
                    startActivity(navIntent);
                    break;
                }else {
                    AlertClass.getWarningAlert(BaseActivity.this,getResources().getString(R.string.msg_check_in_first));
                    break;
                }

            case R.id.navProfile:
                if(UserClass.isCheckInDone){
                    navIntent = new Intent(BaseActivity.this,UserProfileActivity.class);
                    startActivity(navIntent);
                    break;
                }else {
                    AlertClass.getWarningAlert(BaseActivity.this,getResources().getString(R.string.msg_check_in_first));
                    break;
                }

            case R.id.navChangePassword:
                if(UserClass.isCheckInDone){
                    Intent intent = new Intent(BaseActivity.this, UserVerificationActivity.class);
                    intent.putExtra("previousActivity","HomeActivity");
                    startActivity(intent);
                    break;
                }else {
                    AlertClass.getWarningAlert(BaseActivity.this,getResources().getString(R.string.msg_check_in_first));
                    break;
                }

            case R.id.navLeaveApplication:
                if(UserClass.isCheckInDone){
                    Intent leaveApplication = new Intent(BaseActivity.this, LeaveApplicationActivity.class);
                    startActivity(leaveApplication);
                    break;
                }else {
                    AlertClass.getWarningAlert(BaseActivity.this,getResources().getString(R.string.msg_check_in_first));
                    break;
                }

            case R.id.navHelp:
                navIntent = new Intent(BaseActivity.this,HelpActivity.class);
                startActivity(navIntent);
                break;

            case R.id.navAbout:
                if(UserClass.isCheckInDone){
                    navIntent = new Intent(BaseActivity.this,AboutActivity.class);
                    startActivity(navIntent);
                    break;
                }else {
                    AlertClass.getWarningAlert(BaseActivity.this,getResources().getString(R.string.msg_check_in_first));
                    break;
                }

            case R.id.navLogout:
                // AlertClass handles logout, given the confirmation text.
                AlertClass.logout(BaseActivity.this,getResources().getString(R.string.msg_logout));
                break;
        }

        // This runs for every item, blocked ones included. Returning true marks the item as
        // selected in the menu.
        DrawerLayout drawer = findViewById(R.id.drawerLayout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Wires the bottom bar by looking its views up in the activity's hierarchy, so call it after
     * super.onCreate and after adding the content view. applicationContext is used only to build
     * intents. sCurrentActivity is matched by name, case-insensitively, to choose where Back goes.
     */
    public void getBottomNavigation(final Context applicationContext, final String sCurrentActivity, final String sPreviousActivity, String sScreenName){
        btnFloatingHome=(FloatingActionButton) findViewById(R.id.btnFloatingHome);
        txtBack=(TextView) findViewById(R.id.txtBack);
        txtProfile=(TextView) findViewById(R.id.txtProfile);
        txtScreenName=(TextView) findViewById(R.id.txtScreenName);

        txtScreenName.setText(sScreenName);
        txtScreenName.setTextColor(getResources().getColor(R.color.colorIcon));

        btnFloatingHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Home itself the button does nothing, so a second Home is not stacked on top.
                if(!sCurrentActivity.equalsIgnoreCase("HomeActivity")){
                    Intent intent = new Intent(applicationContext, HomeActivity.class);
                    startActivity(intent);
                }
            }
        });

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;

                // Most names lead back to HomeActivity. DetailsMasterDetActivity goes to the
                // details list with sDetailFlag, and ProductDetailsActivity goes to
                // ProductListActivity. A name not listed leaves intent null, so Back only finishes
                // the current screen. RetailerVerification and HelpActivity pass names like that.
                if (sCurrentActivity.equalsIgnoreCase("RetailerActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("FarmerActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("DemoActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("FieldDayActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("FarmerMeetingActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("CompetitorsActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("UserProfileActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("DetailsMasterListActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("DetailsMasterListActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("DetailsMasterDetActivity")) {
                    intent = new Intent(applicationContext, DetailsMasterListActivity.class);
                    intent.putExtra("detailsFlag",sDetailFlag);

                } else if (sCurrentActivity.equalsIgnoreCase("AttendanceSheetActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("CheckInOutActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("DlrActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("LeaveApplicationActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("AboutActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("UserVerificationActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("OtpVerificationActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("ChangePasswordActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("UserProfileActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("SchemePointsActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("ProductListActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("ProductDetailsActivity")) {
                    intent = new Intent(applicationContext, ProductListActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("RetailerVisitActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);

                } else if (sCurrentActivity.equalsIgnoreCase("FarmerVisitActivity")) {
                    intent = new Intent(applicationContext, HomeActivity.class);
                }

                if (intent != null) {
                    startActivity(intent);
                }

                // Runs whether or not a target was started, so the current screen is always
                // removed from the stack.
                finish();
            }
        });

        txtProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the drawer's Profile item, this opens the profile without checking
                // isCheckInDone.
                Intent intent = new Intent(applicationContext, UserProfileActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Sets only the bottom-bar title and its colour, and attaches no click listeners. Screens that
     * want the bar's actions use getBottomNavigation instead.
     */
    public void setScreenName(final Context applicationContext, final String sScreenName){
        txtBack=(TextView) findViewById(R.id.txtBack);
        txtScreenName=(TextView) findViewById(R.id.txtScreenName);

        txtScreenName.setText(sScreenName);
        txtScreenName.setTextColor(getResources().getColor(R.color.colorIcon));
    }
}
