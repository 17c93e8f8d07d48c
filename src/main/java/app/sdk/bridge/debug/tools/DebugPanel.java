package app.sdk.bridge.debug.tools;

import android.app.Activity;
import android.app.AlertDialog;

import com.zentetor.tysj.mi.BuildConfig;

import java.lang.ref.WeakReference;

import app.sdk.bridge.GameSdkBridge;
import app.sdk.core.ad.util.MainThreadRunner;

// A dialog over the game that shows the shell's version and switches, for testers.
public class DebugPanel {
    /**
     * Made on first use. getInstance is synchronized so two threads never make two panels.
     */
    public static DebugPanel instance;
    /**
     * Weak so the panel never keeps a finished activity alive. It starts empty, so showDialog does
     * nothing until attach.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static synchronized DebugPanel getInstance() {
        if (instance == null) {
            instance = new DebugPanel();
        }
        return instance;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void showDialog() {
        // The dialog is built on the main thread, so showDialog can be called from any thread.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                // Checked inside the posted task, because the activity may finish or be collected
                // between the post and the run.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                GameSdkBridge bridge = GameSdkBridge.getInstance();
                String info = "package: " + activity.getPackageName()
                        + "\nversion: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"
                        + "\nlog: " + bridge.logFlag
                        + "\ndebug: " + bridge.debug
                        + "\nkeys enabled: " + bridge.getKeyEnable()
                        + "\nhide ad flag: " + bridge.getHideAdFlag()
                        + "\nlaunch option: " + bridge.getLaunchOption();
                // A null listener means Close only dismisses the dialog.
                new AlertDialog.Builder(activity).setTitle("Debug").setMessage(info)
                        .setPositiveButton("Close", null).show();
            }
        });
    }
}
