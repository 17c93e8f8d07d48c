package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvetor.GameActivity;
import com.xiaomi.onetrack.cache.HandlerExecutor;

import app.prefs.PopupPrefs;
import app.sdk.core.ad.view.AdViewRegistry;
import app.sdk.core.common.config.AppConfig;
import standin.GameServer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/**
 * Starts GameActivity and calls its public methods as Unity would, one line at a time:
 * {@code methodName arg1 arg2 ...} (a {...} argument is JSON, for HashMap parameters; "..." keeps spaces).
 * Lines starting with @ act as the system or the player: @pause, @resume, @wait ms, @key keyCode,
 * @grant permission, @agree / @disagree (the privacy notice's buttons).
 * Everything that comes back is printed: messages to Unity (by the Unity stand-in), return values,
 * toasts, dialogs, started activities, permission requests, vibration.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitySession {
    public static final String CALLS = "calls";

    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private int toasts;
    private Dialog dialog;
    private long vibrated;
    private View nativeAd;
    private ShadowActivity.PermissionsRequest answered;
    private final List<String> granted = new ArrayList<>();
    private int logs;

    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty(CALLS)), StandardCharsets.UTF_8);
        device();
        GameServer server = new GameServer();
        AppConfig.getInstance().config.put("gameServer", server.start());
        AppConfig.getInstance().config.put("collector", AppConfig.getInstance().config.getString("gameServer"));
        System.out.println("# game server stand-in at " + AppConfig.getInstance().config.getString("gameServer"));
        System.out.println("# starting GameActivity");
        GameTest.countTasks();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        settle();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                if (line.startsWith("@")) {
                    system(line.substring(1).split("\\s+"));
                } else {
                    call(tokens(line));
                }
                settle();
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("! " + cause);
                settle();
            }
        }
        System.out.println("# end" + (activity.isFinishing() ? ": the activity has finished" : ""));
    }

    // the phone this run plays: a battery part charged, an Android id, music volume, a signed install
    private static void device() {
        Application app = RuntimeEnvironment.getApplication();
        Random random = new Random();
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 20 + random.nextInt(80));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(random.nextLong()));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 1 + random.nextInt(10), 0);
        byte[] certificate = new byte[32];
        random.nextBytes(certificate);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(certificate)};
    }

    private void system(String[] words) {
        switch (words[0]) {
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "wait":
                ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.MILLISECONDS);
                break;
            case "key":
                int code = Integer.parseInt(words[1]);
                System.out.println("= onKeyDown " + activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
                break;
            case "agree":
            case "disagree":
                // what the privacy notice's buttons do
                PopupPrefs notice = PopupPrefs.getInstance(activity);
                if (words[0].equals("agree")) {
                    notice.setShown();
                    notice.callback.onAgree();
                } else {
                    notice.clearShown();
                    notice.callback.onDisagree();
                }
                System.out.println("# consent " + words[0] + "d" + (notice.isShown() ? ": the start goes on" : ""));
                break;
            case "grant":
                granted.add(words[1]);
                shadowOf(activity).grantPermissions(words[1]);
                break;
            default:
                System.out.println("! unknown: @" + words[0]);
        }
    }

    private void call(List<String> words) throws Exception {
        String name = words.get(0);
        List<String> args = words.subList(1, words.size());
        List<Method> candidates = new ArrayList<>();
        // a.b.Class.method calls a public static method of that class, as Unity calls the shell's statics
        int dot = name.lastIndexOf('.');
        Class<?> owner = dot < 0 ? GameActivity.class : Class.forName(name.substring(0, dot));
        name = name.substring(dot + 1);
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.size()) {
                candidates.add(method);
            }
        }
        // an overload with typed parameters wins over one that takes the same words as Strings
        candidates.sort((a, b) -> strings(a) - strings(b));
        for (Method method : candidates) {
            Object[] values = convert(method.getParameterTypes(), args);
            if (values == null) {
                continue;
            }
            Object result = Modifier.isStatic(method.getModifiers())
                    ? method.invoke(null, values) : method.invoke(activity, values);
            if (method.getReturnType() != void.class) {
                System.out.println("= " + show(result));
            }
            return;
        }
        System.out.println("! no public method " + name + " taking " + args.size() + " such arguments");
    }

    private static int strings(Method method) {
        int count = 0;
        for (Class<?> type : method.getParameterTypes()) {
            if (type == String.class) {
                count++;
            }
        }
        return count;
    }

    private Object[] convert(Class<?>[] types, List<String> args) {
        Object[] values = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                String arg = args.get(i);
                Class<?> type = types[i];
                if (type == String.class) {
                    values[i] = arg;
                } else if (type == int.class) {
                    values[i] = Integer.parseInt(arg);
                } else if (type == long.class) {
                    values[i] = Long.parseLong(arg);
                } else if (type == float.class) {
                    values[i] = Float.parseFloat(arg);
                } else if (type == double.class) {
                    values[i] = Double.parseDouble(arg);
                } else if (type == boolean.class) {
                    if (!arg.equals("true") && !arg.equals("false")) {
                        return null;
                    }
                    values[i] = Boolean.parseBoolean(arg);
                } else if (type == Integer.class) {
                    values[i] = Integer.valueOf(arg);
                } else if (type.isEnum()) {
                    values[i] = Enum.valueOf(type.asSubclass(Enum.class), arg);
                } else if (type == Activity.class || type == Application.class) {
                    // any word stands for the game's activity, or its application
                    values[i] = type == Activity.class ? activity : activity.getApplication();
                } else if (type.isInterface() && type.getName().startsWith("velmetro.")) {
                    values[i] = listener(type, arg);
                } else if (type == HashMap.class || type == Map.class) {
                    JSONObject json = new JSONObject(arg);
                    HashMap<String, String> map = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, json.getString(key));
                    }
                    values[i] = map;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return values;
    }

    // a game callback passed by the line: each call it gets is printed under the line's word for it
    private static Object listener(Class<?> type, String word) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : word;
            }
            System.out.println("callback " + word + "." + method.getName() + " " + Arrays.toString(args));
            return null;
        });
    }

    private static List<String> tokens(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (c == ' ') {
                i++;
                continue;
            }
            int end;
            if (c == '"') {
                end = line.indexOf('"', i + 1);
                words.add(line.substring(i + 1, end));
                i = end + 1;
                continue;
            }
            if (c == '{') {
                int depth = 0;
                end = i;
                do {
                    char d = line.charAt(end++);
                    depth += d == '{' ? 1 : d == '}' ? -1 : 0;
                } while (depth > 0);
            } else {
                end = line.indexOf(' ', i);
                end = end < 0 ? line.length() : end;
            }
            words.add(line.substring(i, end));
            i = end;
        }
        return words;
    }

    private static String show(Object value) {
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof Object[]) {
            return Arrays.toString((Object[]) value);
        }
        return String.valueOf(value);
    }

    // runs what the call posted to the main thread and lets background work finish, then prints what came back
    private void settle() throws InterruptedException {
        GameTest.settle();
        // a moment of play passes before Unity's next call
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GameTest.settle();
        oneTrack();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            TextView message = latest.findViewById(android.R.id.message);
            System.out.println("dialog: " + (message != null ? message.getText() : latest.getClass().getName()));
        }
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started activity: " + started);
            open(started);
        }
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        if (vibrator.isVibrating() && vibrator.getMilliseconds() != vibrated) {
            vibrated = vibrator.getMilliseconds();
            System.out.println("vibrate: " + vibrated + " ms");
        }
        answerPermissionRequest();
        View ad = AdViewRegistry.currentLoader;
        if (ad != nativeAd && ad != null) {
            View frame = AdViewRegistry.currentCardView != null ? AdViewRegistry.currentCardView : ad;
            ViewGroup.MarginLayoutParams at = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
            System.out.println("native ad view: " + ad.getClass().getSimpleName() + " at " + at.leftMargin + "," + at.topMargin
                    + " size " + at.width + "x" + at.height + describe(ad));
        }
        nativeAd = ad;
    }

    // the event SDK's threads finish what they were given; its lines, and each of its steps that stopped, are printed
    private void oneTrack() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(2);
            com.xiaomi.onetrack.util.TaskExecutor.execute(done::countDown);
            HandlerExecutor.post(done::countDown);
            for (int i = 0; i < 1000 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : all.subList(logs, all.size())) {
            StackTraceElement at = item.throwable == null ? null : oneTrackFrame(item.throwable);
            if ("OneTrack".equals(item.tag)) {
                System.out.println("onetrack: " + item.msg);
            } else if (at != null) {
                System.out.println("onetrack stops in " + at.getClassName().replace("com.xiaomi.onetrack.", "") + "."
                        + at.getMethodName() + ": " + item.throwable + " (at " + innerFrame(item.throwable) + ")");
            }
        }
        logs = all.size();
    }

    // where it was thrown, outside the Java library
    private static StackTraceElement innerFrame(Throwable error) {
        for (StackTraceElement frame : error.getStackTrace()) {
            if (!frame.getClassName().startsWith("java.") && !frame.getClassName().startsWith("javax.")) {
                return frame;
            }
        }
        return error.getStackTrace()[0];
    }

    private static StackTraceElement oneTrackFrame(Throwable error) {
        for (StackTraceElement frame : error.getStackTrace()) {
            if (frame.getClassName().startsWith("com.xiaomi.onetrack.")) {
                return frame;
            }
        }
        return null;
    }

    // opens a screen of the shell that was started, as the system would, and shows what it holds
    private void open(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(activity.getPackageName())) {
            return;
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen: " + screen.getSimpleName() + describe(shown.getWindow().getDecorView()));
        } catch (Exception e) {
            System.out.println("screen " + intent.getComponent().getShortClassName() + " stops: " + e);
        }
    }

    private static String describe(View view) {
        if (view instanceof WebView) {
            return " [web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    // plays the system's permission dialog: granted where @grant said so, denied otherwise
    private void answerPermissionRequest() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = granted.contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        System.out.println("permission request " + Arrays.toString(request.requestedPermissions)
                + " answered " + Arrays.toString(results));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
