/*
 * Mirrors a host activity's lifecycle into a Jetpack LifecycleRegistry and into the SDK's static
 * activity callbacks, and turns incoming intents into deeplink parameters. The host calls the
 * matching on* method from each of its own callbacks. Each one moves the registry, so observers of
 * getLifecycle see the same sequence, and several also notify ActivityCallbacks. onResume and
 * onNewIntent pass an intent to handleDeeplink, which hands any collected key/value pairs to
 * GameSdkBridge. onCreate attaches the activity to ActivityTracker, which supplies the
 * entry-activity name that handleDeeplink matches against.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

import app.core.core.impl.impl.StringCipher;
import app.core.core.impl.impl.StringDecoder;
import app.sdk.core.core.bridge.ActivityTracker;
import app.sdk.core.core.impl.ActivityCallbacks;
import app.sdk.core.core.impl.SdkConfig;
import app.sdk.core.impl.log.Logger2;
import app.sdk.impl.core.AdRuntime;

public class ActivityLifecycleDelegate {
  
  public LifecycleRegistry lifecycleRegistry;
  
  /**
   * The registry is bound to the given owner so that owner can return it as its Lifecycle.
   */
  public ActivityLifecycleDelegate(LifecycleOwner owner) {
    this.lifecycleRegistry = new LifecycleRegistry(owner);
  }
  
  // Collects the extras and URI query parameters of an intent aimed at the entry activity as deeplink params.
  public final void handleDeeplink(Intent intent) {
    if (intent == null)
      return; 
    ComponentName componentName = intent.getComponent();
    // A substring test on the component class name, so any fully qualified name containing the
    // entry name passes; implicit intents with no component are ignored.
    if (componentName == null || !componentName.getClassName().contains(ActivityTracker.getInstance().getEntryActivityName()))
      return; 
    Bundle bundle = intent.getExtras();
    if (bundle == null)
      return; 
    HashMap<String, String> hashMap = new HashMap<String, String>();
    for (String str : bundle.keySet()) {
      Logger2.log(StringDecoder.decode(new byte[0], 109),
          StringDecoder.decode(new byte[0], 236) + str + StringDecoder.decode(new byte[0], 50) + bundle.get(str));
      Object object = bundle.get(str);
      // Null values are dropped; String, Long, Integer and Boolean go through typed getters, and
      // anything else falls back to String.valueOf, so a Long 42 becomes "42".
      if (object != null)
        if (object instanceof String) {
          hashMap.put(str, bundle.getString(str));
        } else if (object instanceof Long) {
          hashMap.put(str, String.valueOf(bundle.getLong(str)));
        } else if (object instanceof Integer) {
          hashMap.put(str, String.valueOf(bundle.getInt(str)));
        } else if (object instanceof Boolean) {
          hashMap.put(str, String.valueOf(bundle.getBoolean(str)));
        } else {
          hashMap.put(str, String.valueOf(bundle.get(str)));
        }  
    } 
    Uri uri = intent.getData();
    if (uri != null)
      for (String str : uri.getQueryParameterNames()) {
        String value = uri.getQueryParameter(str);
        // Query parameters are written after extras, so a key present in both ends up with the URI
        // value.
        hashMap.put(str, value);
        Logger2.log(StringCipher.decode(new byte[0], 193),
            StringCipher.decode(new byte[0], 211) + str + StringCipher.decode(new byte[0], 216) + value);
      }  
    // An empty map is not passed on, so an intent with nothing to collect leaves GameSdkBridge
    // unchanged.
    if (hashMap.size() > 0)
      GameSdkBridge.getInstance().setDeeplinkParams(hashMap); 
  }
  
  public void maybeShowAd(boolean show) {
    // The ad shows only when the caller asks and the hide flag is not 1; any other flag value,
    // including 0, allows it.
    int hideAdFlag = GameSdkBridge.getInstance().getHideAdFlag();
    if (show && hideAdFlag != 1)
      AdRuntime.getInstance().showAd(); 
  }
  
  public Lifecycle getLifecycle() {
    return this.lifecycleRegistry;
  }
  
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    ActivityCallbacks.onActivityResult(activity, requestCode, resultCode, intent);
  }
  
  public void onCreate(Bundle savedInstanceState, Activity activity) {
    // The registry reaches CREATED first, then the callbacks, the SDK mode and the tracker attach
    // run in this order.
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    ActivityCallbacks.onCreate(activity);
    SdkConfig.setMode(4);
    ActivityTracker.getInstance().attach(activity);
  }
  
  public void onDestroy() {
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
  }
  
  public void onNewIntent(Activity activity, Intent intent) {
    ActivityCallbacks.onNewIntent(activity, intent);
    Logger2.log(StringDecoder.decode(new byte[0], 96),
        StringCipher.decode(new byte[0], 231) + intent);
    // The new intent is handled directly; a later onResume reads whatever activity.getIntent still
    // returns.
    handleDeeplink(intent);
  }
  
  public void onPause(Activity activity) {
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    ActivityCallbacks.onPause(activity);
  }
  
  /**
   * Lifecycle has no restart event; the onStart that follows moves the registry to STARTED.
   */
  public void onRestart() {}
  
  public void onResume(Activity activity) {
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    ActivityCallbacks.onResume(activity);
    Logger2.log(StringDecoder.decode(new byte[0], 193), StringDecoder.decode(new byte[0], 10));
    // Each resume re-reads the current intent, so the same extras are collected again on every
    // resume.
    handleDeeplink(activity.getIntent());
  }
  
  public void onStart() {
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    Logger2.log(StringDecoder.decode(new byte[0], 59), StringDecoder.decode(new byte[0], 243));
  }
  
  public void onStop() {
    // Stop and destroy only update the registry; ActivityCallbacks gets no notice of either from
    // here.
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
  }
}
