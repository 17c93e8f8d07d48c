/*
 * Declares the callbacks a behavior-reporting agent must provide: activity lifecycle and result
 * hooks, custom and keyed events, configuration, app start, and payment reports. Concrete
 * subclasses supply every abstract method, while callers can invoke reportEvent2 on any agent
 * because its default body does nothing.
 */
package app.counter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class KeyBehaviorAgent {

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityStopped(Activity activity);

    public abstract void onCustomEvent(Context context,  String eventId, String eventName);

    /**
     * Unlike reportEvent, this has an empty body, so subclasses may leave it unimplemented and
     * calls to it are silently ignored.
     */
    public void reportEvent2(Context context,String eventId,HashMap<String, String> map2){};

    public abstract void reportEvent(Context context, String eventId, HashMap<String, String> map2);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract boolean initConfig(Context ctx);
    public abstract void onAppStart(Context context, String appKey);
    public abstract void reportPayment(double price, double discountPrice, int eventSrc);
    public abstract void reportPaymentItem(double price, String eventIdStr, int checksum, double discountPrice, int eventItemSrc);


}
