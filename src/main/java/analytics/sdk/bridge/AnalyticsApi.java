package analytics.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

// An analytics adapter the hub fans its calls out to.
public abstract class AnalyticsApi {
    /**
     * Everything up to setOpenGLContext is abstract, so each adapter must implement all of these,
     * even if only as no-ops.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract boolean init(Context context);

    public abstract void setDebugMode(boolean debug);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> map);

    /**
     * Same as the map event, plus an int value sent with it.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> map, int value);

    public abstract void buy(String itemId, int count, double amount);

    public abstract void use(String itemId, int count, double amount);

    public abstract void bonus(double amount, int count);

    public abstract void bonus(String itemId, int count, double amount, int type);

    public abstract void pay(double cash, double coin, int source);

    /**
     * This second pay also takes an order id and an int named hard.
     */
    public abstract void pay(double cash, String orderId, int source, double coin, int hard);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String score);

    public abstract void failLevel(String level, String score);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String userId, String provider);

    public abstract void profileSignOff();

    public abstract void setOpenGLContext(GL10 gl);

    /**
     * The methods from here on have empty defaults, so an adapter overrides only the ones its
     * backend supports.
     */
    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void setAccountId(String accountId) {
    }

    public void trackCustomParameter(String customId) {
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
    }
}
