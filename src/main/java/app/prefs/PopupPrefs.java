package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.util.strings.codec.impl.SecondaryStringDecoder;
import app.util.strings.codec.impl.StringDecoder;
import com.valvatec.PrivacyNoticeActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps track in the shared preferences of whether the popup has been shown,
 * and starts the notice activity when it has not.
 */
public class PopupPrefs {
    public static PopupPrefs instance;

    public PopupCallback callback;
    public WeakReference<Context> contextRef;

    /**
    * Keeps a weak reference to the given context's application, which outlives each activity.
    */
    public PopupPrefs(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Starts the notice activity if the popup has not been shown yet,
     * otherwise tells the callback that it already was.
     */
    public static void showPopup(final Activity activity, final int hours, final PopupCallback callback) {
        if(!getInstance(activity).isShown()) {
            getInstance(activity).callback = callback;
            Intent i = new Intent(activity, PrivacyNoticeActivity.class);
            i.putExtra(StringDecoder.decode(new byte[]{}, 121),hours);
            activity.startActivity(i);
        } else callback.onAlreadyShown();
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static PopupPrefs getInstance(Context context){
        if(instance == null) instance = new PopupPrefs(context);
        return instance;
    }

    /**
     * Converts a dp value to pixels for the context's display density.
     */
    public static int dpToPx(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    /**
    * Flags on the shared preferences that the popup has been shown to the user.
    */
    public void setShown(){
        if(contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(SecondaryStringDecoder.decode(new byte[]{}, 115),Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder.decode(new byte[]{}, 135),true);
            editor.commit();
        }
    }

    /**
    * Reads from the shared preferences whether the popup has been shown yet.
    * Returns false when the context is gone.
    */
    public boolean isShown(){
        if(contextRef.get() != null) {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 241),Context.MODE_PRIVATE);
            return prefs.getBoolean(StringDecoder.decode(new byte[]{}, 145),false);
        } else return false;
    }

    /**
    * Clears the flag on the shared preferences that the popup has been shown.
    */
    public void clearShown(){
        if(contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(SecondaryStringDecoder.decode(new byte[]{}, 59),Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder.decode(new byte[]{}, 190),false);
            editor.commit();
        }
    }
}
