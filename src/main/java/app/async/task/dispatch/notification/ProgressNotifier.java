package app.async.task.dispatch.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.hfirmb.receiver.FileBroadcastReceiver;
import com.zentetor.tysj.mi.R;

import java.io.File;
import java.util.HashMap;

import app.task.task.dispatch.dispatch.StringDecoder;
import app.task.task.dispatch.dispatch.TextDecoder;

public class ProgressNotifier {

    public NotificationManager notificationManager; //通知管理
    public Context context;
    public Notification notification; //通知
    public NotificationCompat.Builder presenter; //通知构造器Builder
    public HashMap<String, String> notificationIds;
    public HashMap<String, File> files;
    public HashMap<String, NotificationCompat.Builder> builders; //每个fileUrl的builder

    public int smallIcon = R.drawable.wsu;
    public RemoteViews bindHelper;

    public ProgressNotifier(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 143));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.files = new HashMap<>();
        this.builders = new HashMap<>();
    }

    public static ProgressNotifier instance;

    public static ProgressNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ProgressNotifier(context);
        }
        return instance;
    }

    public void show(String title, String content, String fileUrl, int msgId, int notificationType) {
        if(TextUtils.isEmpty(fileUrl)) {
            return;
        }
        //以fileUrl的hash作为notificationId
        int notificationId = toId(fileUrl);
        notificationIds.put(fileUrl,String.valueOf(notificationId));
        NotificationCompat.Builder builder;
        if (notificationType == 2) { //使用自定义样式
            builder = buildRemoteNotification(context, notificationId, title, content,fileUrl , smallIcon,msgId);
            this.presenter = builder;
        } else if (notificationType != 3) { //为3时沿用当前的builder
            builder = buildNotification(context, notificationId, title, content, fileUrl, smallIcon, msgId);
            this.presenter = builder;
        }
        builders.put(fileUrl, presenter);
        notification = presenter.build();
        cancel(notificationId);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 取消通知
     *
     * @param notificationId 取消通知
     */
    public void cancel(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationIds.remove(String.valueOf(notificationId));
        }
    }

    /**
     * 取消通知
     */
    public void cancelByKey(String fileUrl) {
        if (notificationManager != null) {
            String notificationIdSr = notificationIds.get(fileUrl);
            if (!TextUtils.isEmpty(notificationIdSr)){
                notificationManager.cancel(Integer.parseInt(notificationIdSr));
                notificationIds.remove(fileUrl);
            }
            files.remove(fileUrl);
            builders.remove(fileUrl);
        }
    }

    /**
     * title 消息显示的标题内容
     * content 消息显示的内容
     */
    public final NotificationCompat.Builder buildNotification(Context context, int notificationId, String title, String content,String fileUrl, int smallIconId, int downloadId) {
        Intent intent = new Intent(context, FileBroadcastReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 208));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 253), downloadId);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 201), notificationId);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 55), fileUrl);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIconId)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIconId))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    public File getFile(String fileUrl){
        return files.get(fileUrl);
    }

    public long hashBytes(byte[] digest) {
        long hash = 0;
        for (int i = 0, length = digest.length; i < length; i++) {
            hash = (hash << 4) + (digest[i] & 0xFF);
            long highOrder = hash & ~0xfffffffL;
            if (highOrder != 0) {
                hash ^= highOrder >> 24;
            }
            hash &= ~highOrder;
        }
        return hash;
    }

    public void updateProgress(int percentProgress, String fileUrl) {
        NotificationCompat.Builder presenter = builders.get(fileUrl);
        RemoteViews bindHelper = presenter != null ? presenter.getContentView() : null;
        if (notificationManager != null && presenter != null) {
            if (null != bindHelper) {
                bindHelper.setViewVisibility(R.id.fb3, View.VISIBLE);
                bindHelper.setViewVisibility(R.id.i7p, View.GONE);
                bindHelper.setProgressBar(R.id.fb3, 100, percentProgress, false);
            } else {
                presenter.setContentText(percentProgress + TextDecoder.decode(new byte[]{}, 85));
                presenter.setProgress(100, percentProgress, false);
                if (percentProgress >= 100) {
                    presenter.setContentText(TextDecoder.decode(new byte[]{}, 213));
                }
            }
            String notificationIdSr = notificationIds.get(fileUrl);
            if (!TextUtils.isEmpty(notificationIdSr)){
                notificationManager.notify(Integer.parseInt(notificationIdSr), presenter.build());
            }
        }
    }

    public final NotificationCompat.Builder buildRemoteNotification(Context context, int notificationId, String title, String content,String fileUrl, int smallIconId, int downloadId) {
        bindHelper = new RemoteViews(context.getPackageName(), R.layout.hg7);
        bindHelper.setImageViewResource(R.id.yrs, smallIconId);
        bindHelper.setTextViewText(R.id.c43, title);
        bindHelper.setTextViewText(R.id.i7p, content);

        Intent intent = new Intent(context, FileBroadcastReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 11));
        intent.putExtra(TextDecoder.decode(new byte[]{}, 94), downloadId);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 99), notificationId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 193), fileUrl);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notificationId))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIconId)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notificationId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIconId))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(bindHelper)
                .setContent(bindHelper)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    public void markDone (File file, String fileUrl) {
        NotificationCompat.Builder presenter = builders.get(fileUrl);
        RemoteViews bindHelper = presenter != null ? presenter.getContentView() : null;
        if (notificationManager != null && presenter != null) {
            if (null != bindHelper) {
                bindHelper.setViewVisibility(R.id.fb3, View.GONE);
                bindHelper.setTextViewText(R.id.c43, StringDecoder.decode(new byte[]{}, 161));
                bindHelper.setViewVisibility(R.id.i7p, View.VISIBLE);
                bindHelper.setProgressBar(R.id.fb3, 100, 100, false);
            } else {
                presenter.setContentText(TextDecoder.decode(new byte[]{}, 61));
                presenter.setProgress(100, 100, false);
            }

            String notifyId = TextDecoder.decode(new byte[]{}, 37);
            if (null != notificationIds && !TextUtils.isEmpty(fileUrl) && notificationIds.containsKey(fileUrl)) {
                notifyId = notificationIds.get(fileUrl);
            }

            if (!TextUtils.isEmpty(notifyId)) {
                notificationManager.notify(Integer.parseInt(notifyId), presenter.build());
            }
            files.put(fileUrl, file);
        }
    }

    public final int toId(String fileUrl) {
        long fileName = hashBytes(fileUrl.getBytes());
        return (int)(fileName & 0xFFFFFFFFL);
    }

}
