/*
 * Checks forgot password while signed out and change password from the drawer, both through an OTP
 * step. The code the server sent is read from its log in target/api-server.log. OTP screens are
 * built with an ActivityController where the test later destroys them to check that no SMS
 * receiver stays registered. retrieved() delivers SMS Retriever broadcasts that fill or expire the
 * code. Each flow ends with the old password refused and the new one accepted.
 */
package com.lorralix.honeycomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lorralix.honeycomb.activity.CheckInOutActivity;
import com.lorralix.honeycomb.otp.MySMSBroadCastReceiver;
import com.lorralix.honeycomb.user.LoginActivity;
import com.lorralix.honeycomb.user.changepassword.ChangePasswordActivity;
import com.lorralix.honeycomb.user.forgotpassword.ForgotPasswordActivity;
import com.lorralix.honeycomb.user.forgotpassword.OtpVerificationActivity;
import com.lorralix.honeycomb.user.forgotpassword.UserVerificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** J9, J10: forgot password (signed out) and change password (from the drawer), with the OTP SMS of the server's log. */
public class PasswordTest extends AppTest {

    /**
     * Each id is one OTP box holding a single digit, in order.
     */
    private static final int[] DIGITS = {R.id.txtOtpDigit1, R.id.txtOtpDigit2, R.id.txtOtpDigit3,
            R.id.txtOtpDigit4, R.id.txtOtpDigit5, R.id.txtOtpDigit6};

    /** The text of the last OTP SMS the server sent, as its log shows it. */
    private String sms() throws Exception {
        // The log is searched from its last line backwards, so the newest SMS is the one returned.
        List<String> lines = Files.readAllLines(Paths.get("target", "api-server.log"));
        for (int i = lines.size() - 1; ; i--) {
            if (lines.get(i).contains(" SMS to ")) {
                // Everything up to "SMS to <number>: " is removed, leaving the message, whose
                // first six characters the tests use as the code.
                return lines.get(i).replaceFirst(".* SMS to [0-9]+: ", "");
            }
        }
    }

    /** Delivers an SMS Retriever broadcast, as Play services would. */
    private void retrieved(int status, String message) {
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
        // Idling the main looper lets the registered receiver handle the broadcast before the test
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes an OTP screen as Back or a rotation does, and checks that no SMS receiver is left registered. */
    private void closeLeavesNoSmsReceiver(ActivityController<?> otp) {
        // The lifecycle is taken down through pause, stop and destroy, after which no
        // MySMSBroadCastReceiver may remain registered.
        otp.pause().stop().destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver instanceof MySMSBroadCastReceiver));
    }

    private void typeOtp(Activity screen, String otp) {
        for (int i = 0; i < otp.length(); i++) {
            // One character goes into each box, so "123" fills only the first three.
            type(screen, DIGITS[i], otp.substring(i, i + 1));
        }
    }

    private String digits(Activity screen) {
        StringBuilder otp = new StringBuilder();
        for (int id : DIGITS) {
            otp.append(((TextView) screen.findViewById(id)).getText());
        }
        return otp.toString();
    }

    private void typeNewPassword(Activity screen, String password, String confirm) {
        type(screen, R.id.txtNewPassword, password);
        type(screen, R.id.txtConfirmPassword, confirm);
        tap(screen, R.id.btnSubmit);
    }

    @Test
    public void forgotPasswordWithTheSmsCodeSetsANewPassword() throws Exception {
        Activity login = startApp();
        tap(login, R.id.chkRememberMe);
        type(login, R.id.txtUserName, "mdo1");
        type(login, R.id.txtPassword, "pass123");
        tap(login, R.id.txtForgotPassword);
        Activity verify = next(UserVerificationActivity.class);
        type(verify, R.id.txtMobileNumber, "9876543210");
        tap(verify, R.id.btnSubmit);
        // The OTP screen is built from the started intent rather than with next() so the test
        // holds its controller and can destroy it later.
        ActivityController<OtpVerificationActivity> otp = Robolectric.buildActivity(OtpVerificationActivity.class, nextIntent()).setup();
        String sms = sms();
        retrieved(CommonStatusCodes.SUCCESS, sms);
        // A successful broadcast fills the boxes with the message's first six characters.
        assertEquals(sms.substring(0, 6), digits(otp.get()));
        // The forgot password screen follows without tapping submit on the OTP screen, so the
        // retrieved code alone moves the flow on.
        typeNewPassword(next(ForgotPasswordActivity.class), "newpass1", "newpass1");
        closeLeavesNoSmsReceiver(otp);
        login = next(LoginActivity.class);
        // Remember Me was ticked, so the login screen comes back with the new password already
        // filled.
        assertEquals("newpass1", ((TextView) login.findViewById(R.id.txtPassword)).getText().toString());

        signIn("mdo1", "pass123");
        assertEquals(string(R.string.msg_invalid_credential), alert());
        signIn("mdo1", "newpass1");
        next(CheckInOutActivity.class);
    }

    @Test
    public void changePasswordFromTheDrawerWithTheTypedCode() throws Exception {
        HomeActivity home = checkedIn();
        tap(home, R.id.imgMenuIcon);
        // The drawer item is triggered through its menu id rather than a tap on its row.
        home.navigationView.getMenu().performIdentifierAction(R.id.navChangePassword, 0);
        // The change password flow has its own UserVerificationActivity and
        // OtpVerificationActivity, named in full since the forgot password ones are imported.
        Activity verify = next(com.lorralix.honeycomb.user.changepassword.UserVerificationActivity.class);
        type(verify, R.id.txtMobileNumber, "9876543210");
        tap(verify, R.id.btnSubmit);
        ActivityController<?> otp = Robolectric.buildActivity(com.lorralix.honeycomb.user.changepassword.OtpVerificationActivity.class, nextIntent()).setup();
        // Here the code is typed, not retrieved, so submit must be tapped.
        typeOtp(otp.get(), sms().substring(0, 6));
        tap(otp.get(), R.id.btnSubmit);
        typeNewPassword(next(ChangePasswordActivity.class), "Secret9", "Secret9");
        closeLeavesNoSmsReceiver(otp);
        next(LoginActivity.class);

        signIn("mdo1", "pass123");
        assertEquals(string(R.string.msg_invalid_credential), alert());
        signIn("mdo1", "Secret9");
        next(HomeActivity.class);
    }

    @Test
    public void forgotPasswordStepsCheckTheirInputInOrder() throws Exception {
        Activity login = startApp();
        tap(login, R.id.txtForgotPassword);
        Activity verify = next(UserVerificationActivity.class);
        tap(verify, R.id.btnSubmit);
        assertEquals(string(R.string.msg_enter_mobile_number), alert());
        type(verify, R.id.txtMobileNumber, "98765");
        tap(verify, R.id.btnSubmit);
        assertEquals(string(R.string.msg_enter_ten_digit_mobile_number), alert());
        // A well-formed number with no user behind it gets past both format checks and fails on
        // the server's lookup.
        type(verify, R.id.txtMobileNumber, "9999999999");
        tap(verify, R.id.btnSubmit);
        assertEquals(string(R.string.msg_no_user_found_with_this_mobile_no), alert());
        type(verify, R.id.txtMobileNumber, "9876543210");
        tap(verify, R.id.btnSubmit);

        Activity otp = next(OtpVerificationActivity.class);
        String first = sms().substring(0, 6);
        tap(otp, R.id.btnSubmit);
        assertEquals(string(R.string.msg_enter_otp_number), alert());
        typeOtp(otp, "123");
        tap(otp, R.id.btnSubmit);
        assertEquals(string(R.string.msg_enter_six_digit_otp_number), alert());
        // Send OTP issues a new code, so the first one no longer works and no screen is started.
        tap(otp, R.id.btnSendOtp);
        assertEquals(string(R.string.msg_opt_send), toast());
        assertEquals(string(R.string.msg_otp_valid_for_fifteen_minute), ((TextView) otp.findViewById(R.id.txtOtpStatus)).getText().toString());
        String second = sms().substring(0, 6);
        assertNotEquals(first, second);
        typeOtp(otp, first);
        tap(otp, R.id.btnSubmit);
        assertEquals(string(R.string.msg_invalid_otp), alert());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A timeout broadcast only changes the status text, and the latest code is still accepted
        // after it.
        retrieved(CommonStatusCodes.TIMEOUT, null);
        assertEquals(string(R.string.msg_otp_expired), ((TextView) otp.findViewById(R.id.txtOtpStatus)).getText().toString());
        typeOtp(otp, second);
        tap(otp, R.id.btnSubmit);

        Activity reset = next(ForgotPasswordActivity.class);
        typeNewPassword(reset, "", "");
        assertEquals(string(R.string.msg_enter_new_password), alert());
        typeNewPassword(reset, "newpass1", "");
        assertEquals(string(R.string.msg_enter_confirm_password), alert());
        typeNewPassword(reset, "newpass1", "newpass2");
        assertEquals(string(R.string.msg_new_and_confirm_password_must_be_same), alert());
        // Passwords that differ only in case count as different.
        typeNewPassword(reset, "newpass1", "NewPass1");
        assertEquals(string(R.string.msg_new_and_confirm_password_must_be_same), alert());
    }
}
