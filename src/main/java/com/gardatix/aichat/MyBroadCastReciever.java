/*
 * Handles a delivered broadcast by showing a short toast, vibrating the device, and posting the
 * alarm notification built by NotificationHelper, under notification id 1.
 */
package com.gardatix.aichat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyBroadCastReciever extends BroadcastReceiver {
    Vibrator  vibrator ;
    Context ct;
    String title;


    @Override
    public void onReceive(Context context, Intent intent) {
        ct=context;

        Toast.makeText(context, "Alarm for Tasks to do", Toast.LENGTH_SHORT).show();
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds, so 5000 vibrates for five seconds.
        vibrator.vibrate(5000);

        NotificationHelper notificationHelper;

        notificationHelper=new NotificationHelper(context);
        NotificationCompat.Builder nb=notificationHelper.
                getChannelNotification();
        // The id is the same on each alarm, so a new alarm replaces any earlier notification with
        // id 1 instead of adding a second one.
        notificationHelper.getManager().notify(01,nb.build());
    }


}
