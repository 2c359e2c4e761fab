/*
 * Reacts to a broadcast by building a reminder that today's check-out is still pending, and posts
 * it only when the stored check-out flag reads N. On Android O and later it first makes sure the
 * notification channel exists, because from then on sound, vibration and importance come from the
 * channel; on older versions those settings go on the builder itself. The flag is read from the
 * same preference file SessionManager writes.
 */
package com.lorralix.honeycomb.notification.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lorralix.honeycomb.R;
import com.lorralix.honeycomb.session.SessionManager;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Assigned only on Android O and later; older versions never set it.
     */
    NotificationManager notificationManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        sendOutNotification(context);
    }

    private void sendOutNotification(Context context) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        System.out.println("method call : sendOutNotification ");

        NotificationCompat.Builder mBuilder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel is created once and later calls skip creation, so changing its settings
            // here does not alter a channel that already exists.
            if (notificationManager.getNotificationChannel("mychannel") == null) { //id is a unique id, name is a name of channel which will be visible to user
                NotificationChannel channel = new NotificationChannel("mychannel", "MDO",
                        NotificationManager.IMPORTANCE_HIGH);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300,
                        200, 400});
                notificationManager.createNotificationChannel(channel);
            }

            mBuilder = new NotificationCompat.Builder(context,"mychannel")
                    .setContentTitle("MDO")
                    .setContentText("Your today check out is remaining.")
                    .setSound(soundUri)
                    .setSmallIcon(R.mipmap.ic_app_logo_2)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        } else {
            // Before O the channel id is ignored by NotificationCompat, so the priority,
            // vibration, sound and defaults set below decide how the notification behaves.
            mBuilder= new NotificationCompat.Builder(context,"mychannel");
            mBuilder.setContentTitle("MDO")
                    .setContentText("Your today check out is remaining.")
                    .setSmallIcon(R.mipmap.ic_app_logo_2)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setSound(soundUri)
                    .setPriority(Notification.PRIORITY_HIGH);
        }

        SessionManager authenticationPreferences=new SessionManager(context);

        // Reads the key SessionManager.setCheckOutFlag writes; if it was never set, the empty
        // default fails the test below and nothing is posted.
        String NotifyFlag=authenticationPreferences.sharedPreferences.getString("isCheckOut","");
        Notification notification=mBuilder.build();
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        // The id is fixed at 0, so each alarm replaces any earlier reminder instead of stacking a
        // new one.
        if(NotifyFlag.equalsIgnoreCase("N"))
            compat.notify(0,notification);
    }
}
