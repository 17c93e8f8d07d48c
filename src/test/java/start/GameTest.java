package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvetor.GameActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.receiver.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.async.task.dispatch.TaskExecutor;
import ad.interstitial.cache.AdSdkManager;
import ad.interstitial.cache.SdkHost;
import ad.splash.impl.AdManager2;
import app.async.task.dispatch.singleton.Singleton;
import app.counter.AnalyticsAgent;
import app.prefs.PopupPrefs;
import app.sdk.core.common.config.AppConfig;
import standin.GameServer;
import app.sdk.bridge.GameSdkBridge;

// Starts GameActivity as the launcher would, with the singletons of an earlier test cleared.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected GameServer server;

    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN);
    }

    @Before
    public void startGame() throws Exception {
        server = new GameServer();
        AppConfig.getInstance().config.put("gameServer", server.start());
        AppConfig.getInstance().config.put("collector", AppConfig.getInstance().config.getString("gameServer"));
        UnityPlayer.messages.clear();
        GameSdkBridge.instance = null;
        PopupPrefs.instance = null;
        AnalyticsAgent.instance = null;
        AdSdkManager.instance = null;
        AdManager2.instance = null;
        SdkHost.instance = null;
        Singleton.Instances.instances.clear();
        // the event SDK's thread finishes an earlier test's work before its config is cleared
        CountDownLatch drained = new CountDownLatch(1);
        com.xiaomi.onetrack.thread.TaskExecutor.post(drained::countDown);
        drained.await(5, TimeUnit.SECONDS);
        OneTrack.configuration = null;
        AppContext.context = null;
        countTasks();
        startGameAgain();
    }

    // a later start of the game, with what earlier starts kept
    protected void startGameAgain() {
        controller = Robolectric.buildActivity(GameActivity.class, launchIntent()).setup();
        activity = controller.get();
    }

    @After
    public void stopGame() {
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
        server.stop();
    }

    protected String lastMessage() throws InterruptedException {
        settle();
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
    }

    protected JSONObject lastRequest() throws InterruptedException {
        settle();
        return server.requests.get(server.requests.size() - 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main thread until the shell's background work is done and nothing more is posted
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            if (CountingPool.running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    public static void countTasks() {
        TaskExecutor.getInstance().cachedPool = new CountingPool();
    }

    // the shell's background pool, counting the tasks that have not finished
    static class CountingPool extends ThreadPoolExecutor {
        static final AtomicInteger running = new AtomicInteger();

        CountingPool() {
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(Runnable task) {
            running.incrementAndGet();
            super.execute(task);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable error) {
            running.decrementAndGet();
        }
    }
}
