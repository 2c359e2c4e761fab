/*
 * A listener must be set through setOnOtpListeners before a broadcast arrives, or that broadcast
 * is dropped. Only a SUCCESS or TIMEOUT status leads to a callback, and a message without a code
 * gives none.
 */
package com.lorralix.honeycomb.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and passes the 6-digit code of the message, or the
 * timeout, to the listener.
 */
public class MySMSBroadCastReceiver extends BroadcastReceiver {

    /**
     * The lookarounds reject six digits that sit inside a longer number: "code 123456." gives
     * "123456", but "1234567" gives no match; only the first match is used.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<![0-9])[0-9]{6}(?![0-9])");

    GetOtpInterface otpListener;

    public void setOnOtpListeners(GetOtpInterface otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Ignores broadcasts with no listener, no extras or another action.
        if (otpListener == null || extras == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String sMessage = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            // A null message is matched as "", so it finds nothing and no callback is made.
            Matcher matcher = OTP_PATTERN.matcher(sMessage == null ? "" : sMessage);
            if (matcher.find()) {
                otpListener.onOtpReceived(matcher.group());
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            otpListener.onOtpTimeout();
        }
    }
}
