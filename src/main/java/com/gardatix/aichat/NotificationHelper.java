/*
 * Builds the alarm notification and gives access to the system notification service. The
 * constructor registers a high-importance channel on Android 8.0 and later, and getManager fetches
 * and caches the NotificationManager that both channel creation and posting use.
 * getChannelNotification returns an auto-cancelling builder on that channel. Tapping the
 * notification opens TaskScreenActivity with HomeActivity beneath it, through a PendingIntent that
 * can be sent only once.
 */
package com.gardatix.aichat;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

public class NotificationHelper extends ContextWrapper {

    public static final String channelID="channelID";
    public static final String channelName="Channel Name";

    private NotificationManager mManager;

    public NotificationHelper(Context base) {
        super(base);
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id, so there is nothing to register.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            createChannel();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationChannel channel=new NotificationChannel(channelID,channelName,
                NotificationManager.IMPORTANCE_HIGH);
        // Registering an id that already exists does not create a second channel, so building a
        // new helper for each alarm leaves one channel.
        getManager().createNotificationChannel(channel);
    }

    public NotificationManager getManager() {
        // The first caller fetches the service, and that includes createChannel running inside the
        // constructor; later calls reuse the cached manager.
        if(mManager==null) {
            mManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public NotificationCompat.Builder getChannelNotification() {

        PendingIntent pendingIntent=getPendingIntent(this);
        Uri defaultSoundUri= RingtoneManager.
                getDefaultUri(RingtoneManager.TYPE_ALARM);
        // The vibration pattern alternates off and on durations in milliseconds, starting with a
        // 500 ms pause, so its nine values give four 500 ms buzzes.
        return new NotificationCompat.Builder(getApplicationContext(),channelID)
                .setContentTitle("Alarm!")
                .setContentText("you have to do a task")
                .setVibrate(new long[]{500,500,500,500,500,500,500,500,500})
                .setSmallIcon(R.drawable.splash_logo)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }

    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent resultIntent = new Intent(context, TaskScreenActivity.class);

        // The millisecond clock is cast to int and so truncated, but the value still usually
        // differs between calls, so each notification gets its own PendingIntent rather than
        // reusing an earlier one.
        int requestID = (int) System.currentTimeMillis();

        resultIntent.setPackage("com.gardatix.aichat");
        // getActivities builds the back stack in array order, so HomeActivity sits beneath
        // TaskScreenActivity and Back from the task screen returns home.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, requestID,
                new Intent[]{intent,resultIntent}, PendingIntent.FLAG_ONE_SHOT);
        return pendingIntent;
    }


}
