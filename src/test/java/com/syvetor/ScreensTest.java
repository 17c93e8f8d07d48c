package com.syvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.activity.SplashActivity;
import com.evvono.RegisterActivity;
import com.mainweb.MainWebActivity;
import com.valvatec.PrivacyNoticeActivity;
import com.zentetor.tysj.mi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ad.core.app.App;
import app.prefs.PopupPrefs;
import app.sdk.bridge.FeedbackDialog;
import start.GameTest;

public class ScreensTest extends GameTest {

    private Intent nextStarted() {
        // Starts are read from the application, which records starts made by any activity.
        return shadowOf(App.get()).getNextStartedActivity();
    }

    // the latest start of the given activity among those asked for
    private Intent started(Class<?> activityClass) {
        Intent intent;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) {
                return intent;
            }
        }
        return null;
    }

    private boolean trackerStarted() {
        // Starting the tracker writes "status" to the "tracking" preferences, so its presence
        // means it started.
        return App.get().getSharedPreferences("tracking", 0).contains("status");
    }

    @Test
    public void consentIsAskedOnceAndAgreeingLetsTheStartGoOn() {
        // The notice is shown on first start, and the tracker waits for agreement.
        assertNotNull(started(PrivacyNoticeActivity.class));
        assertFalse(trackerStarted());

        // what the notice's agree button does
        PopupPrefs.getInstance(activity).setShown();
        PopupPrefs.getInstance(activity).callback.onAgree();
        assertTrue(trackerStarted());

        controller.destroy();
        startGameAgain();
        // Once the notice has been shown, a restart does not ask again.
        assertNull(started(PrivacyNoticeActivity.class));
    }

    @Test
    public void consentIsKeptOnceTheActivityThatFirstAskedIsGone() {
        // PopupPrefs holds its context through a reference. The flag set through a destroyed
        // activity must still read true once that activity is collected. gc is retried up to 20
        // times.
        PopupPrefs.instance = null;
        agreeInAnActivityThatThenCloses();
        for (int i = 0; i < 20 && PopupPrefs.instance.contextRef.get() instanceof Activity; i++) {
            System.gc();
        }
        assertTrue(PopupPrefs.getInstance(activity).isShown());
    }

    private void agreeInAnActivityThatThenCloses() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        PopupPrefs.getInstance(first.get()).setShown();
        first.destroy();
    }

    @Test
    public void disagreeingLeavesTheGame() {
        PopupPrefs.getInstance(activity).clearShown();
        // Disagreeing finishes the activity and kills the process, and the tracker never starts.
        PopupPrefs.getInstance(activity).callback.onDisagree();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(trackerStarted());
    }

    @Test
    public void userAgreementOpensInAWebPage() {
        activity.openUserAgreement();
        idle();
        Intent page = started(MainWebActivity.class);
        MainWebActivity web = Robolectric.buildActivity(MainWebActivity.class, page).setup().get();
        assertEquals("file:///android_asset/user.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackTextGoesToTheGameServer() throws Exception {
        activity.openFeedback("level 3");
        try {
            idle();
        } catch (NullPointerException e) {
            // the dialog looks its inflater up by a hidden service name, and stops there
        }
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // The submit callback is called directly. The typed text and the data passed to
        // openFeedback reach the server.
        dialog.callback.onSubmit("too hard");
        assertEquals("too hard", lastRequest().getString("content"));
        assertEquals("level 3", lastRequest().getString("data"));
    }

    private static RegisterActivity filledRegistration() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.w07)).setText("13800000000");
        ((EditText) register.findViewById(R.id.kdv)).setText("secret");
        ((EditText) register.findViewById(R.id.oh8)).setText("secret");
        ((EditText) register.findViewById(R.id.y1o)).setText("1234");
        ((EditText) register.findViewById(R.id.i8v)).setText("11010519491231002X");
        return register;
    }

    @Test
    public void registrationSendsTheIdAndItsResultReachesUnity() throws Exception {
        RegisterActivity register = filledRegistration();
        ((CheckBox) register.findViewById(R.id.u_5)).setChecked(true);
        register.findViewById(R.id.tv_realname_register).performClick();

        assertEquals("11010519491231002X", lastRequest().getString("idNo"));
        assertTrue(lastMessage().contains("\"phone\":\"13800000000\""));
        assertEquals(1, activity.authState());
    }

    @Test
    public void registrationGoesOnOnceTheAgreementIsAcceptedInItsDialog() throws Exception {
        RegisterActivity register = filledRegistration();
        // Without the box checked, a dialog asks first, and its positive button goes on with the
        // registration.
        register.findViewById(R.id.tv_realname_register).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("11010519491231002X", lastRequest().getString("idNo"));
        // the screen stays to show the result
        assertFalse(register.isFinishing());
        assertEquals(1, activity.authState());
    }

    @Test
    public void certificationResultReachesUnity() throws Exception {
        assertEquals(0, activity.authState());
        activity.certification("Ann", "11010519491231002X");
        assertEquals("Ann", lastRequest().getString("name"));
        // The path appears with escaped slashes because JSONObject writes "/" as "\/".
        assertTrue(lastMessage().contains("\\/auth\\/certify"));
        assertEquals(1, activity.authState());
    }

    @Test
    public void permissionRequestShowsItsPurposeInABanner() {
        // The permission request also starts SplashActivity, whose banner names the permission.
        activity.requestPermissions("android.permission.READ_PHONE_STATE");
        idle();
        Intent banner = started(SplashActivity.class);
        SplashActivity shown = Robolectric.buildActivity(SplashActivity.class, banner).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.y4o)).getText().toString().contains("READ_PHONE_STATE"));
    }

    @Test
    public void notificationIsPostedAfterItsDelay() {
        // Notification 7 is posted only after its 1000 ms delay. Before that, nothing is shown.
        activity.notifyNotification(7, "come back", 1000, 0, new HashMap<String, String>());
        NotificationManager notices = activity.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(notices).size());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNotNull(shadowOf(notices).getNotification(7));
    }
}
