/*
 * Asks for a mobile number inside BaseActivity's drawerLayout and sends it for verification.
 * onCreate inflates the form, hides the logo and sign-in button, and sends Submit and Cancel
 * clicks to onClick. Submit runs ValidationMobileNumber. Only if the number has exactly ten
 * characters is it passed to RequestClass.userVerification with "changePassword"; Cancel opens
 * HomeActivity.
 */
package com.lorralix.honeycomb.user.changepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.baseactivity.BaseActivity;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.google.android.material.textfield.TextInputEditText;

public class UserVerificationActivity extends BaseActivity implements View.OnClickListener {

    Context mContext;
    ImageView imgAppLogo;
    TextInputEditText txtMobileNumber;
    Button btnCancel, btnSubmit, btnSignIn;
    ResponseInterface responseInterface;
    SessionManager sessionManager;
    String sMobileNumber,sPreviousActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.activity_user_verification, null, false);
        // Added at index 0, so the form becomes drawerLayout's first child, ahead of whatever the
        // base layout already holds there.
        drawerLayout.addView(view, 0);
        getBottomNavigation(UserVerificationActivity.this, "UserVerificationActivity", "HomeActivity", "User Verification");

        mContext = this;
        sessionManager = new SessionManager(mContext);

        txtMobileNumber = (TextInputEditText) view.findViewById(R.id.txtMobileNumber);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSignIn= (Button) view.findViewById(R.id.btnSignIn);
        btnCancel= (Button) view.findViewById(R.id.btnCancel);
        imgAppLogo = (ImageView) view.findViewById(R.id.imgAppLogo);

        imgAppLogo.setVisibility(View.GONE);
        btnSignIn.setVisibility(View.GONE);

        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnSubmit == v.getId()) {
            // sMobileNumber is set by the validation call, so the request sends exactly what
            // passed the checks. Unlike the password and code screens, no session value is read
            // here.
            if (ValidationMobileNumber()) {
                RequestClass.userVerification(mContext,
                        sMobileNumber,
                        "changePassword");
            }
        }else if (R.id.btnCancel == v.getId()) {
            // HomeActivity is started without finishing this activity, so this screen stays on the
            // back stack.
            startActivity(new Intent(UserVerificationActivity.this, HomeActivity.class));
        }
    }

    //Validation Mobile Number
    protected boolean ValidationMobileNumber() {
        boolean validationCheck = true;
        sMobileNumber = txtMobileNumber.getText().toString();
        // Only an empty string or a single space is caught here. Other blank values fall through
        // to the length check.
        if (sMobileNumber.equalsIgnoreCase("") || sMobileNumber.equalsIgnoreCase(" ")) {
            AlertClass.getWarningAlertEditText(mContext, txtMobileNumber, getResources().getString(R.string.msg_enter_mobile_number));
            return false;
        } else {
            // Both bounds are 10, so only exactly ten characters pass. Only length is checked, not
            // content: "12345abcde" passes, while the nine-character "987654321" gets the
            // ten-digit warning.
            if (sMobileNumber.length() >= 10 && sMobileNumber.length() <= 10) {
            } else {
                AlertClass.getWarningAlertEditText(mContext, txtMobileNumber, getResources().getString(R.string.msg_enter_ten_digit_mobile_number));
                return false;
            }
        }
        // Reached only after both checks pass, so the method returns true here.
        return validationCheck;
    }

}
