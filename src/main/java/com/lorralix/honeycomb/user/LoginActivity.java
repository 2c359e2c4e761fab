/*
 * Signs a user in by checking the form fields, asking GpsUtils for GPS status, and, if GPS is
 * reported on, posting the credentials to the login endpoint. A successful reply is parsed into
 * UserClass and saved as the session. The returned check-in status then opens either the check-in
 * screen or the home screen. Saved username and password are prefilled at startup. While Remember
 * Me is ticked, each edit rewrites them in the session store, and unticking it removes them. Each
 * request sets the shared RequestClass.httpUrl first, and each callback reads the shared
 * RequestClass.sResponse instead of its own argument.
 */
package com.lorralix.honeycomb.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorralix.honeycomb.HomeActivity;
import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.activity.CheckInOutActivity;
import com.lorralix.honeycomb.bean.SpinnerValuesClass;
import com.lorralix.honeycomb.bean.UserClass;
import com.lorralix.honeycomb.session.SessionManager;
import com.lorralix.honeycomb.user.forgotpassword.UserVerificationActivity;
import com.lorralix.honeycomb.util.AlertClass;
import com.lorralix.honeycomb.util.JsonParser;
import com.lorralix.honeycomb.util.PermissionClass;
import com.lorralix.honeycomb.util.RequestClass;
import com.lorralix.honeycomb.util.ResponseInterface;
import com.lorralix.honeycomb.util.gps.GpsUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener
		,TextWatcher,CompoundButton.OnCheckedChangeListener {

	Button btnSignIn;
	TextInputEditText txtUserName, txtPassword;
	TextInputLayout layoutPassword;
	TextView txtForgotPassword;

	/**
	 * Filled by validationLogin from the text fields and read by signIn, so validation must run
	 * before each sign-in request.
	 */
	String sUserName, sPassword;

	Context mContext;
	SessionManager sessionManager;
	ResponseInterface responseInterface;

	CheckBox chkRememberMe;

	/**
	 * False at start, matching the masked input type; passwordToggle flips it together with the
	 * input type and the end icon.
	 */
	boolean isPasswordVisible;

	/**
	 * Written only by the listener in isGpsEnable; onClick reads it right after calling
	 * isGpsEnable.
	 */
	boolean isGPS = false;
	/**
	 * Copied from UserClass after login, or from the first status entry in checkInTimeStatus, to
	 * choose which screen opens next.
	 */
	String sCheckInStatus, sCheckInOutStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		PermissionClass.verifyAllPermissions(this);
		sessionManager = new SessionManager(getApplicationContext());

		mContext = this;

		layoutPassword = findViewById(R.id.layoutPassword);
		txtUserName = findViewById(R.id.txtUserName);
		txtPassword = findViewById(R.id.txtPassword);
		chkRememberMe = findViewById(R.id.chkRememberMe);

		txtForgotPassword = findViewById(R.id.txtForgotPassword);
		btnSignIn = findViewById(R.id.btnSignIn);

		btnSignIn.setBackgroundColor(getResources().getColor(R.color.colorButtonBg));
		btnSignIn.setOnClickListener(this);
		txtForgotPassword.setOnClickListener(this);
		layoutPassword.setEndIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordToggle();
			}
		});

		// Prefills from the remembered credentials, or empty when none are stored; the text
		// listeners are attached afterwards, so this prefill does not itself rewrite or remove
		// them.
		txtUserName.setText(sessionManager.sharedPreferences.getString(
				"userNameMe",""));
		txtPassword.setText(sessionManager.sharedPreferences.getString(
				"passwordMe",""));

		txtUserName.addTextChangedListener(this);
		txtPassword.addTextChangedListener(this);
		chkRememberMe.setOnCheckedChangeListener(this);
		// The check listener is already attached here, so setting the box to a state different
		// from its current one fires onCheckedChanged, which saves or clears the prefilled values.
		if(sessionManager.sharedPreferences.getBoolean(
				"rememberMe",false)){
			chkRememberMe.setChecked(true);
		}else{
			chkRememberMe.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.btnSignIn == v.getId()) {
			if (validationLogin()) {

				// isGpsEnable only hands a listener to GpsUtils; signIn runs only if isGPS is
				// already true when read below, otherwise the turn-on-GPS toast is shown and
				// nothing is sent.
				isGpsEnable();

				if (isGPS) {

					signIn();

				} else {
					Toast.makeText(this, getResources().getString(R.string.msg_turn_on_gps), Toast.LENGTH_SHORT).show();
				}
			}
		} else if (R.id.txtForgotPassword == v.getId()) {
			Intent intent = new Intent(LoginActivity.this,
					UserVerificationActivity.class);
			intent.putExtra("previousActivity", "LoginActivity");
			startActivity(intent);
		}
	}

	protected void passwordToggle(){

		if(isPasswordVisible){

			isPasswordVisible = false;

			// Hidden state: text class with the password variation masks the typed characters.
			txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			layoutPassword.setEndIconDrawable(getResources().
					getDrawable(R.drawable.ic_visible_off));
		}else{
			isPasswordVisible = true;

			// Visible state sets only the visible-password variation, so the typed characters are
			// shown.
			txtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			layoutPassword.setEndIconDrawable(getResources().
					getDrawable(R.drawable.ic_visible));
		}
	}

	protected boolean validationLogin() {

		sUserName = txtUserName.getText().toString();
		sPassword = txtPassword.getText().toString();

		// Only an empty string or exactly one space is rejected; the text is not trimmed, so two
		// spaces, length 2, match neither check and pass.
		if (sUserName.equalsIgnoreCase("") || sUserName.equalsIgnoreCase(" ")) {

			AlertClass.getWarningAlertEditText(LoginActivity.this,txtUserName,
					getResources().getString(R.string.msg_enter_user_name));

			return false;

		} else if (sPassword.equalsIgnoreCase("")
				|| sPassword.equalsIgnoreCase(" ")) {

			AlertClass.getWarningAlertEditText(LoginActivity.this,txtPassword,
					getResources().getString(R.string.msg_enter_password));

			return false;

		}

		return true;
	}

	protected void signIn() {

		// httpUrl is a shared static field, so it is set immediately before sendRequest to point
		// this request at the login endpoint.
		RequestClass.httpUrl = RequestClass.REQUEST_HOST + "login.php";

		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", sUserName);
		map.put("password", sPassword);

		responseInterface = new ResponseInterface() {

			@Override
			public void getResponse(String sResponse) {

				System.out.println("server response using jp : "
						+ RequestClass.sResponse);

				// Markers are tested in this order with contains, so a reply holding any of them
				// anywhere is handled as that error and never parsed.
				if (RequestClass.sResponse.contains("-0000")) {

					AlertClass.getErrorAlert(LoginActivity.this,
							getResources().getString(R.string.msg_server_error));

				} else if (RequestClass.sResponse
						.contains("NO_POST_PARAMETER_RECEIVED")
						|| RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {

					AlertClass.getErrorAlert(LoginActivity.this,
							getResources().getString(R.string.msg_something_wrong));

				} else if (RequestClass.sResponse.contains("LOGIN_FAILED")) {

					AlertClass.getErrorAlert(LoginActivity.this,
							getResources().getString(R.string.msg_invalid_credential));

				} else {


					// loginParser fills the static UserClass fields read on the following lines;
					// setSession stores id, name and type, and later requests read the userId from
					// it.
					JsonParser.loginParser(RequestClass.sResponse);

					sessionManager.setSession(UserClass.userId,
							UserClass.userName,UserClass.userType);


					sCheckInStatus = UserClass.checkInStatus;
					sCheckInOutStatus = UserClass.checkInOutStatus;

					// CHECK_IN_NOT_DONE opens the check-in screen first; any other status goes
					// home, and CHECK_IN_OUT_NOT_DONE also sets the check-out flag to N before
					// that.
					if(sCheckInStatus.equalsIgnoreCase("CHECK_IN_NOT_DONE")){

						Intent intent = new Intent(LoginActivity.this,CheckInOutActivity.class);
						startActivity(intent);

					} else{

						if(sCheckInOutStatus.equalsIgnoreCase("CHECK_IN_OUT_NOT_DONE")){
							sessionManager.setCheckOutFlag("N");
						}
						Intent intent = new Intent(LoginActivity.this,HomeActivity.class);
						startActivity(intent);

					}
				}
			}
		};

		RequestClass.sendRequest(LoginActivity.this, map, responseInterface);

	}

	protected void checkInTimeStatus() {

		// Same shared URL and marker handling as signIn, but asks for the check-in status of the
		// userId saved in the session, so a session must already exist.
		RequestClass.httpUrl = RequestClass.REQUEST_HOST + "userMaster.php";

		Map<String, String> map = new HashMap<String, String>();
		map.put("requestName", "CHECK_IN_OUT_STATUS");
		map.put("userId", sessionManager.getSession().get("userId"));


		responseInterface = new ResponseInterface() {

			@Override
			public void getResponse(String sResponse) {

				if (RequestClass.sResponse.contains("-0000")) {

					AlertClass.getErrorAlert(mContext,
							getResources().getString(R.string.msg_server_error));

				} else if (RequestClass.sResponse
						.contains("NO_POST_PARAMETER_RECEIVED")
						|| RequestClass.sResponse.contains("NO_REQUEST_FOUND")) {

					AlertClass.getErrorAlert(mContext,
							getResources().getString(R.string.msg_something_wrong));

				} else if (RequestClass.sResponse
						.contains("CHECK_IN_OUT_STATUS_DATA_NF")) {

					// CHECK_IN_OUT_STATUS_DATA_NF means no status record was found, so the
					// check-in screen is opened.
					Intent intent = new Intent(LoginActivity.this,CheckInOutActivity.class);
					startActivity(intent);

				} else {

					List<SpinnerValuesClass> checkInOutStatusList =
							JsonParser.checkInOutStatusParser(RequestClass.sResponse);

					// Only the first entry is used; an empty list opens no screen and leaves the
					// user on this one.
					if (checkInOutStatusList.size() != 0) {

						// valueName is taken as the check-in status and valueFlag as the
						// check-in/out status.
						sCheckInStatus = checkInOutStatusList.get(0).getValueName();
						sCheckInOutStatus = checkInOutStatusList.get(0).getValueFlag();

						if(sCheckInStatus.equalsIgnoreCase("CHECK_IN_NOT_DONE")){

							Intent intent = new Intent(LoginActivity.this,CheckInOutActivity.class);
							startActivity(intent);

						}else{

							Intent intent = new Intent(LoginActivity.this,HomeActivity.class);
							startActivity(intent);

						}

					}// status list check
				}
			}
		};

		RequestClass.sendRequest(mContext, map, responseInterface);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Runs on each keystroke in either field and saves both trimmed values together with an
		// empty third argument, or clears them when the box is unticked.
		if(chkRememberMe.isChecked()){

			sessionManager.setRememberMe(txtUserName.getText().toString().trim(),
					txtPassword.getText().toString().trim(),"");
		}else{

			sessionManager.removeRememberMe();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Ticking stores the current trimmed fields at once, and unticking removes the stored
		// values.
		if(chkRememberMe.isChecked()){

			sessionManager.setRememberMe(txtUserName.getText().toString().trim(),
					txtPassword.getText().toString().trim(),"");
		}else{

			sessionManager.removeRememberMe();
		}
	}

	protected void isGpsEnable() {

		// A new GpsUtils is made on each call, and its listener is the only writer of isGPS.
		GpsUtils gpsUtils = new GpsUtils(LoginActivity.this);

		gpsUtils.turnGPSOn(new GpsUtils.onGpsListener() {

			@Override
			public void gpsStatus(boolean isGPSEnable) {

				isGPS = isGPSEnable;
			}
		});
	}
}
