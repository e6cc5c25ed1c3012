/*
 * Creates the default notification channel once and records the outcome in shared preferences, so
 * later runs skip the work. The channel name comes from a string resource, with a fixed English
 * name when that resource is empty; the channel is created with importance 3,
 * NotificationManager.IMPORTANCE_DEFAULT.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.mcssdk.R;

import java.util.Objects;

public class DefaultChannelCreator implements Runnable {

    public final NotificationHelper notificationHelper;

    public final Context context;

    public DefaultChannelCreator(NotificationHelper notificationHelper, Context context) {
        this.notificationHelper = notificationHelper;
        this.context = context;
    }

    @Override
    public void run() {
        if (!this.context.getSharedPreferences("shared_msg_sdk", 0).getBoolean("hasDefaultChannelCreated", false)) {
            String channelName = this.context.getString(R.string.system_default_channel);
            if (TextUtils.isEmpty(channelName)) {
                channelName = "System Default Channel";
            }
            Objects.requireNonNull(this.notificationHelper);
            NotificationManager notificationManager;
            boolean created;
            // When the notification service is unavailable the flag is stored as false, so the
            // next run tries again.
            if (this.context != null && (notificationManager = (NotificationManager) this.context.getSystemService("notification")) != null) {
                notificationManager.createNotificationChannel(new NotificationChannel("Heytap PUSH", channelName, 3));
                created = true;
            } else {
                created = false;
            }
            // commit writes the flag before run returns.
            this.context.getSharedPreferences("shared_msg_sdk", 0).edit().putBoolean("hasDefaultChannelCreated", created).commit();
        }
    }
}
