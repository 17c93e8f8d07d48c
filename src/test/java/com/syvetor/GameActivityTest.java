package com.syvetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.core.common.text.codec.StringDecoder;
import app.sdk.bridge.GameSdkBridge;
import app.sdk.bridge.Message2;
import start.GameTest;

public class GameActivityTest extends GameTest {
    @Override
    protected Intent launchIntent() {
        // The int extra 3 comes back from getLaunchOption as the string "3", so every launch extra
        // reaches Unity as text.
        return new Intent(Intent.ACTION_MAIN).putExtra("from", "push").putExtra("day", 3);
    }

    @Test
    public void startInitialisesTheBridgeAndFollowsTheLifecycle() throws Exception {
        GameSdkBridge bridge = GameSdkBridge.getInstance();
        assertSame(bridge, activity.gameManager);
        assertSame(activity, bridge.activity);
        assertTrue(EventBus.getDefault().isRegistered(activity));
        JSONObject launch = new JSONObject(activity.getLaunchOption());
        assertEquals("push", launch.getString("from"));
        assertEquals("3", launch.getString("day"));

        // After destroy the activity must be off the EventBus and no longer held by the singleton
        // bridge.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        assertNull(bridge.activity);
    }

    @Test
    public void paySuccessMessageFillsTheListsUntilCleared() {
        String paid = StringDecoder.decode(new byte[]{}, 14);
        EventBus.getDefault().post(new Message2(11, paid, 7, "order-1", "trade-1"));
        // Lets the posted message be handled before the lists are read.
        idle();

        assertArrayEquals(new int[]{7}, activity.GetPayList());
        assertEquals(1, activity.GetLostTradeIdList().length);
        assertTrue(activity.GetLostTradeInfoList()[0].contains("order-1"));
        assertEquals(1, UnityPlayer.messages.size());

        // Entries stay listed until Unity clears them, the pay point by number and the trade by
        // its id.
        activity.ClearPayList(7);
        activity.ClearTradeIdList("trade-1");
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, activity.GetLostTradeIdList().length);
    }

    @Test
    public void keysAreOffWhilePausedAndComeBackToUnitysChoice() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        controller.pause();
        assertFalse(activity.getKeyEnable());
        // While paused, keys are off and back is not consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));

        // Resume brings keys back only after a delay. At 600 ms they are on again.
        controller.resume();
        assertFalse(activity.getKeyEnable());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(activity.getKeyEnable());

        // A value Unity sets survives pause and resume. The delayed re-enable restores Unity's
        // choice, not plain true.
        activity.setKeyEnable(false);
        idle();
        controller.pause().resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(activity.getKeyEnable());
    }

    @Test
    public void permissionRequestReachesTheSystemAndItsAnswerIsHandled() {
        String permission = "android.permission.READ_PHONE_STATE";
        assertFalse(activity.grantedPermission(permission));
        // The request goes out with request code 1 and only the permission asked for.
        activity.requestPermissions(permission);
        idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);

        shadowOf(activity).grantPermissions(permission);
        // The system answer is passed in by hand with the same request code.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.grantedPermission(permission));
    }

    @Test
    public void exitDestroysThePlayerFinishesAndEndsTheProcess() {
        assertTrue(activity.isSupportExit());
        // Confirming exit destroys the UnityPlayer in the content view, finishes the activity and
        // kills this process.
        activity.openExitGame();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(((UnityPlayer) content.getChildAt(0)).destroyed);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void toastVibrationAndDebugPanel() {
        activity.showToast("hello");
        activity.shockPhoneTime(300);
        activity.showYXDebugDialog();
        idle();

        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The debug panel's message carries the version string.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("version: 1.0.2.3"));
    }
}
