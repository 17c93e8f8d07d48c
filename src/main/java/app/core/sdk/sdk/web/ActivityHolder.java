/*
 * Opens in-app web pages by one of two routes. The first wraps the URL and title in a
 * FeedAdViewHolder parcel and starts MainWebActivity on the main thread. The second passes the
 * URL, title and ad config as separate string extras to WebViewActivity. The class is one shared
 * instance obtained through BaseSingleton.
 */
package app.core.sdk.sdk.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mainweb.MainWebActivity;
import com.mtqsbb.WebViewActivity;

import app.core.sdk.common.singleton.BaseSingleton;
import app.core.sdk.common.util.LogUtil;
import app.core.sdk.common.util.TaskRunner;
import app.sdk.sdk.common.common.StringDecoder;
import app.sdk.sdk.common.common.TagDecoder;

public class ActivityHolder extends BaseSingleton {

    /**
     * Returns the instance that BaseSingleton keeps for this class; the cast holds because the
     * lookup is keyed by ActivityHolder.class.
     */
    public static ActivityHolder getInstance() {
        return (ActivityHolder) getInstance(ActivityHolder.class);
    }

    public void openMainWebActivity(Context context, String url, String title) {
        // The launch is posted to the main thread, so this method returns before the activity
        // starts.
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MainWebActivity.class);
                FeedAdViewHolder feedAdViewHolder = new FeedAdViewHolder();
                feedAdViewHolder.url = url;
                feedAdViewHolder.title = title;

                // The whole holder travels as one Parcelable extra, so the receiver gets a copy
                // rebuilt through FeedAdViewHolder's writeToParcel and Parcel constructor.
                intent.putExtra(StringDecoder.decode(new byte[]{}, 61), feedAdViewHolder);
                context.startActivity(intent);
            }
        });
    }

    public void openWebViewActivity(Context context, final String url, String title, String adConfig) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 139), url);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 63), title);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 110), adConfig);
            context.startActivity(intent);
        } else {
            // Without an Activity context the page is not opened; the URL is only logged.
            String failUrl = StringDecoder.decode(new byte[]{}, 193) + url;
            LogUtil.log(TagDecoder.decode(new byte[]{}, 137), failUrl);
        }
    }

    /**
     * This overload shares the other's name but goes to openMainWebActivity with a null title, not
     * to WebViewActivity.
     */
    public void openWebViewActivity(Context context, String url) {
        openMainWebActivity(context, url, null);
    }
}
