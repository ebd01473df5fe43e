// Stand-in for EaseUI (com.hyphenate.easeui.EaseUI): starts the chat client, holds the app's user profile provider
// and the notifier that tells of new messages in the status bar.
package com.hyphenate.easeui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    private EaseUserProfileProvider userProvider;
    private Notifier notifier;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * Each call here makes a new Notifier and inits the client again, and returns nothing. The
     * EaseUI library's init is synchronized and returns a boolean: it returns true at once once it
     * has run, and false without initialising when called outside the app's main process.
     */
    public void init(Context context, EMOptions options) {
        notifier = new Notifier(context.getApplicationContext());
        EMClient.getInstance().init(options);
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /** The profile's nickname, else the account's push nickname, else the account name. */
    public String getDisplayName(String username) {
        EaseUser user = userProvider != null ? userProvider.getUser(username) : null;
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            return user.getNickname();
        }
        String pushNickname = EMClient.getInstance().pushManager().getPushNickname(username);
        return TextUtils.isEmpty(pushNickname) ? username : pushNickname;
    }

    public interface EaseUserProfileProvider {

        EaseUser getUser(String username);
    }

    /** One status bar notification for the new messages; tapping it starts the app's launcher activity. */
    public static class Notifier {

        private static final int NOTIFICATION_ID = 1;
        private static final String CHANNEL_ID = "chat";

        private final Context context;
        private int count;

        Notifier(Context context) {
            this.context = context;
        }

        public synchronized void onNewMsg(EMMessage message) {
            count++;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(getInstance().getDisplayName(message.getFrom()))
                    .setContentText(message.getText())
                    .setNumber(count)
                    .setAutoCancel(true);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
            }
            manager.notify(NOTIFICATION_ID, builder.build());
        }

        public synchronized void reset() {
            count = 0;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }
}
