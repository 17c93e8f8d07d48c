package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvetor.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ThreadPoolExecutor;

import app.async.task.dispatch.TaskExecutor;
import app.sdk.bridge.GameSdkBridge;

// Starts GameActivity as the launcher would, with the singletons of an earlier test cleared.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN);
    }

    @Before
    public void startGame() {
        UnityPlayer.messages.clear();
        GameSdkBridge.instance = null;
        controller = Robolectric.buildActivity(GameActivity.class, launchIntent()).setup();
        activity = controller.get();
    }

    @After
    public void stopGame() {
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main thread until the shell's background work is done and nothing more is posted
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.getInstance().cachedPool;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }
}
