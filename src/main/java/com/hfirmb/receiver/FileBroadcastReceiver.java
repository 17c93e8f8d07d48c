package com.hfirmb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.async.task.dispatch.notification.ProgressNotifier;
import app.task.task.dispatch.dispatch.TextDecoder;

// A tap on a download notification: clears it and opens the downloaded file for installing.
public class FileBroadcastReceiver extends BroadcastReceiver {
    /**
     * The MIME type the package installer opens.
     */
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra holds the download's url, the key under which the notifier keeps both the file
        // and its notification.
        String fileUrl = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 55));
        ProgressNotifier notifier = ProgressNotifier.getInstance(context);
        File file = notifier.getFile(fileUrl);
        // Cancelled before the file check, so a tap clears the notification even when the file is
        // gone.
        notifier.cancelByKey(fileUrl);
        if (file == null || !file.exists()) {
            return;
        }
        // The authority is the package name plus ".fileprovider"; FileProvider rejects it unless a
        // provider is declared with that authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // The read grant lets the installer open the content uri. NEW_TASK is needed because a
        // receiver's context is not an activity.
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_TYPE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
