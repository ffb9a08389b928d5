/*
 * Posts a status-bar notification; tapping it reopens the calling Activity's class with the extra
 * ResetNotificationTimer set to true. Every call uses id 9999, so each new notification replaces
 * the previous one instead of adding another. Any failure is swallowed.
 */
package com.weldaro.utility;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

public class NotifyUtil {

    public void Notify(Activity activity, String title, String text)
    {
        try
        {
            NotificationManager mNotifyMgr = (NotificationManager)       activity.getSystemService(activity.NOTIFICATION_SERVICE);
            Notification notification = new Notification.Builder(activity)
                    .setSmallIcon(R.drawable.app_icon)
                    .setTicker("Passport Status Update")
                    .setContentTitle(title)
                    .setContentText(text)
                    .build();
            // Auto-cancel removes the notification when tapped. Only-alert-once keeps a
            // replacement under the same id from alerting again.
            notification.flags |= Notification.FLAG_AUTO_CANCEL |
                    Notification.FLAG_ONLY_ALERT_ONCE;
            Intent intent = new Intent(activity, activity.getClass());
            intent.putExtra("ResetNotificationTimer", true);
            PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent, 0);
            notification.contentIntent = pIntent;

            mNotifyMgr.notify(9999, notification);

        }
        catch (Exception ex)
        {
            String err = ex.getMessage();
        }
    }
}
