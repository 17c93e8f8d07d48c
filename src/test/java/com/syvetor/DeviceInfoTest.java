package com.syvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.view.DisplayCutout;
import android.view.ViewRootImpl;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.channel.apksig.TrailerSigner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import app.async.task.dispatch.singleton.Singleton;
import app.async.task.dispatch.MessageDispatcher;
import app.async.task.dispatch.notification.ProgressNotifier;
import app.async.task.dispatch.task.DisplayCutoutUtils;
import start.GameTest;

/**
 * Device, channel, download and helper-thread tests against GameActivity's members.
 */
public class DeviceInfoTest extends GameTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void channelComesFromTheApkSigningBlock() throws Exception {
        // The buy channel "gdt_17" splits at the underscore into channel "gdt" and buy user id
        // "17".
        useApk(apk(activity.getCacheDir(), "gdt_17", null));
        assertEquals("gdt", activity.getChannel());
        assertEquals("gdt_17", activity.getBuyChannel());
        assertEquals("17", activity.getBuyUserId());

        // a channel kept only in the zip comment is read by TrailerSigner, which stops at its hidden file mode
        useApk(apk(activity.getCacheDir(), null, "xm_3"));
        assertEquals("", activity.getChannel());
    }

    @Test
    public void jarCheckLeavesTheApkClosed() throws Exception {
        File apk = apk(activity.getCacheDir(), null, null);
        TrailerSigner.isValidJar(apk);
        // Zero means the check closed every descriptor it opened on the file.
        assertEquals(0, openHandles(apk));
    }

    @Test
    public void safeRectLeavesOutTheCutout() throws Exception {
        assertFalse(GameActivity.checkHasCutout());
        String full = GameActivity.getScreenSafeRect();

        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.getInsetsController().getState().setDisplayCutout(
                new DisplayCutout(Insets.of(0, 60, 0, 0), null, new Rect(100, 0, 220, 60), null, null));
        // getWindowInsets is private. Calling it with true recomputes insets so the injected
        // cutout takes effect.
        Method insets = ViewRootImpl.class.getDeclaredMethod("getWindowInsets", boolean.class);
        insets.setAccessible(true);
        insets.invoke(root, true);

        assertTrue(GameActivity.checkHasCutout());
        String[] without = full.split(",");
        String[] with = GameActivity.getScreenSafeRect().split(",");
        // The safe rect is a comma-separated string. A 60 px top cutout raises its second field by
        // 60 and leaves the fourth unchanged.
        assertEquals(Integer.parseInt(without[1]) + 60, Integer.parseInt(with[1]));
        assertEquals(without[3], with[3]);

        // API 28 already has the platform cutout
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is restored in finally to keep later tests from seeing
        // 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertTrue(GameActivity.checkHasCutout());
            assertEquals(Integer.parseInt(without[1]) + 60, Integer.parseInt(GameActivity.getScreenSafeRect().split(",")[1]));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void cutoutOfAWindowNotYetAttachedIsNone() throws Exception {
        Activity created = Robolectric.buildActivity(Activity.class).create().get();
        // An activity only created, not yet attached to a window, reports no cutout and empty
        // notch insets.
        assertFalse(DisplayCutoutUtils.hasCutout(created));
        assertEquals(new Rect(), DisplayCutoutUtils.INSTANCE.getNotchInsets(created));
    }

    @Test
    public void downloadShowsProgressAndItsTapOpensTheFile() throws Exception {
        byte[] body = new byte[50000];
        String url = serve("/game.apk", body);
        // Resetting the singleton makes this test's notifier use the manager set below, not one
        // left from an earlier test.
        ProgressNotifier.instance = null;
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // the service the notifier looks up by a hidden name
        ProgressNotifier.getInstance(activity.getApplicationContext()).notificationManager = notifications;

        activity.downloadApp(url);
        ProgressNotifier notifier = ProgressNotifier.getInstance(activity);
        // Polls for up to 5 seconds (100 × 50 ms) while the download runs on its own thread.
        for (int i = 0; i < 100 && notifier.getFile(url) == null; i++) {
            Thread.sleep(50);
        }
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        assertEquals(body.length, file.length());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);

        notification.contentIntent.send();
        idle();
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at the FileProvider URI of the downloaded file, not at a file
        // path.
        assertEquals("content://com.zentetor.tysj.mi.fileprovider/downloads/game.apk", install.getData().toString());
        // Tapping the notification must also cancel it.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void eachDownloadKeepsItsOwnNotification() {
        ProgressNotifier.instance = null;
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        ProgressNotifier notifier = ProgressNotifier.getInstance(activity);
        notifier.notificationManager = notifications;
        notifier.show("first", "", "http://host/a.apk", 1, 2);
        notifier.show("second", "", "http://host/b.apk", 1, 1);
        // Updating one download's progress must not replace its notification with the other's
        // content.
        notifier.updateProgress(40, "http://host/a.apk");
        Notification first = shadowOf(notifications).getNotification(notifier.toId("http://host/a.apk"));
        assertEquals("first", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void imageLoaderHandsTheBitmapToTheMainThread() throws Exception {
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = serve("/logo.png", png.toByteArray());
        final AtomicReference<Bitmap> delivered = new AtomicReference<>();
        app.async.task.dispatch.image.ImageLoader.getInstance().load(activity, url,
                new app.async.task.dispatch.image.ImageLoader.Callback() {
                    @Override
                    public void deliver(String key, Bitmap bitmap) {
                        delivered.set(bitmap);
                    }

                    @Override
                    public void report(String key, String message) {
                    }
                });
        // Delivery is posted to the main looper, which only runs while the test idles it, so each
        // poll also idles.
        for (int i = 0; i < 100 && delivered.get() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(delivered.get());
        assertEquals(30, delivered.get().getWidth());
    }

    @Test
    public void fileOpsHandsMessagesToItsListeners() {
        final List<Integer> got = new ArrayList<>();
        // Sent before the listener is added, so it must not reach it: only 2 is expected.
        MessageDispatcher.getInstance().sendEmptyMessage(1);
        idle();
        MessageDispatcher.AppointEventListener listener = msg -> got.add(msg.what);
        MessageDispatcher.getInstance().listeners.add(listener);
        MessageDispatcher.getInstance().sendEmptyMessage(2);
        idle();
        // The dispatcher is a singleton, so the listener is removed to keep it out of later tests.
        MessageDispatcher.getInstance().listeners.remove(listener);
        assertEquals(Arrays.asList(2), got);
    }

    @Test
    public void deviceMembersAnswerThroughGameActivity() {
        shadowOf(activity.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertEquals("com.zentetor.tysj.mi", activity.getPkgName());
        assertEquals("1.0.2.3", activity.getVerName());
        assertEquals(64, activity.getCurBatteryLev());
        // A connected Wi-Fi network reads as net state 1.
        assertEquals(1, activity.getNetState());
        String uuid = activity.getUuid();
        // 36 characters is a hyphenated UUID, and the second call must return the same value.
        assertEquals(36, uuid.length());
        assertEquals(uuid, activity.getUuid());
        long before = android.os.SystemClock.elapsedRealtime();
        assertTrue(activity.getElapsedRealtime() >= before);
        assertTrue(activity.getUpdateInfo().contains("\"versionCode\":1020"));
        // A missing asset yields an empty string.
        assertEquals("", activity.getAssetsFileData("missing.txt"));
    }

    private void useApk(File apk) {
        activity.getApplicationInfo().sourceDir = apk.getPath();
        // Clearing the cached instances makes the channel be read again from the new APK path.
        Singleton.Instances.instances.clear();
    }

    // how many of this process's file descriptors are open on the file
    private static int openHandles(File file) throws IOException {
        int count = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().equals(file.getCanonicalPath())) {
                count++;
            }
        }
        return count;
    }

    private String serve(String path, final byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which the returned URL then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // a zip with one entry, and a channel in an APK signing block and/or in a trailer of its comment
    private static File apk(File dir, String blockChannel, String commentChannel) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        // The end-of-central-directory record is 22 bytes with an empty comment, so it sits at the
        // very end. Its central-directory offset is at +16 and its comment length at +20.
        int eocd = bytes.length - 22;
        ByteBuffer end = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int cdOffset = end.getInt(eocd + 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes, 0, cdOffset);
        byte[] block = new byte[0];
        if (blockChannel != null) {
            byte[] value = blockChannel.getBytes(StandardCharsets.UTF_8);
            // The size counts the pair's 8-byte length, 4-byte id and value, plus the trailing
            // 8-byte size and 16-byte magic, but not the leading size field. For "gdt_17": 8 + 4 +
            // 6 + 8 + 16 = 42, in a 50-byte buffer.
            long size = 8 + 4 + value.length + 8 + 16;
            block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(size).putLong(4 + value.length).putInt(0x4D494859).put(value)
                    .putLong(size).putLong(2334950737559900225L).putLong(3617552046287187010L).array();
            out.write(block);
        }
        // The block goes between the entries and the central directory, so the directory offset
        // moves by the block's length.
        out.write(bytes, cdOffset, eocd - cdOffset);
        end.putInt(eocd + 16, cdOffset + block.length);
        byte[] trailer = new byte[0];
        if (commentChannel != null) {
            byte[] payload = commentChannel.getBytes(StandardCharsets.UTF_8);
            // The trailer is the payload, its 2-byte length, then 6 ASCII bytes: "xm_3" gives 4 +
            // 2 + 6 = 12 bytes.
            trailer = ByteBuffer.allocate(payload.length + 8).order(ByteOrder.LITTLE_ENDIAN)
                    .put(payload).putShort((short) payload.length).put("CHNLV1".getBytes(StandardCharsets.US_ASCII)).array();
            // The trailer becomes the zip comment only because the comment length is set to its
            // size.
            end.putShort(eocd + 20, (short) trailer.length);
        }
        out.write(bytes, eocd, 22);
        out.write(trailer);
        File file = File.createTempFile("game", ".apk", dir);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(out.toByteArray());
        }
        return file;
    }
}
