/*
 * Renders an HTML template ad into a host ViewGroup and relays the template view's events to the
 * app's TemplateAd listener. Call a(info, adView, listener) first. It stores the ad, container and
 * listener, then inside a Runnable handed to i4.a it clears the container, builds a w0 view from
 * info's H5 template and adds it, or reports a failure when info or the template is missing. The c
 * callbacks made for that view handle close, clicks gated by d, and opening permission,
 * introduction or privacy pages in WebViewActivity. b() releases d and empties the container.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

public class y0 {
    public static final String h = "";
    public ViewGroup c;
    public w0 a;
    public TemplateAd.TemplateAdInteractionListener b;
    public BaseAdInfo f;
    public long g;

    public i3<BaseAdInfo> e;
    public e<BaseAdInfo> d;

    public y0() {
        Context context = z3.a();
        // e must be built before d, because d takes e in its constructor.
        e = new i3<>(context, "mimosdk_adfeedback");
        d = new e<>(context, e);
    }

    public void a(final BaseAdInfo info, ViewGroup adView,
                  TemplateAd.TemplateAdInteractionListener listener) {
        d4.a(h, "showAd");
        // The show start time is kept in g and sent with both the load success and load failure
        // reports.
        g = System.currentTimeMillis();
        c = adView;
        f = info;
        if (f != null) {
            f.setLaunchActivity(i1.a().b());
        }
        b = listener;
        i4.a(new Runnable() {
            @Override
            public void run() {
                try {
                    c.removeAllViews();
                    a = new w0(z3.a());
                    // A null info or an empty H5 template both end with ERROR_3008 and no ad view.
                    // The container has already been cleared by then.
                    if (info == null) {
                        d4.b(h, "baseAdInfo\u4e3a\u7a7a");
                        a(MimoAdError.ERROR_3008);
                        return;
                    } else if (TextUtils.isEmpty(info.getH5Template())) {
                        d4.b(h, "baseAdInfo.sdkAdDetail.h5Template\u4fe1\u606f\u4e3a\u7a7a");
                        a(MimoAdError.ERROR_3008);
                        return;
                    }

                    a.setTemplateUIControllerAdListener(c());
                    a.a(info.getH5Template());
                    c.addView(a);
                    d();
                } catch (Exception e) {
                    d4.b(h, "showAd exception:", e);
                    if (b != null) {
                        b.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE,
                                MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    public void b() {
        d4.a(h, "destroy");
        if (d != null) {
            d.b();
        }
        if (c != null) {
            c.removeAllViews();
        }
    }

    /**
     * Reads f without a null check. It runs only after the info passed to a, which is the value
     * stored in f, was found non-null.
     */
    private void d() {
        d4.b(h, "notifyViewCreated");
        a(AdEvent.VIEW);
        n4.a(f.getUpId(), f, "LOAD", "load_success", g, "");
        if (b != null) {
            b.onAdShow();
        }
    }

    private void a(MimoAdError error) {
        d4.b(h, "notifyLoadFailed error.code=" + error.ERROR_CODE + ",error.msg=" + error.ERROR_MSG);
        // f may be null here, so the up id falls back to null.
        n4.a(f != null ? f.getUpId() : null, f, "LOAD", "create_view_fail", g, "createViewFailed");
        if (b != null) {
            b.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    private void a(AdEvent adEvent) {
        if (e != null) {
            // Only CLICK reads the view's event info from a. Other events, including CLOSE sent
            // after a is set to null, use the two-argument form.
            if (adEvent == AdEvent.CLICK) {
                e.a(adEvent, f, a.getViewEventInfo());
            } else {
                e.a(adEvent, f);
            }
        }

    }

    private c c() {
        return new c() {
            @Override
            public void a() {
                i4.a(new Runnable() {
                    @Override
                    public void run() {
                        c.removeView(a);
                        a = null;
                        y0.this.a(AdEvent.CLOSE);
                    }
                });
                // onAdDismissed is called directly after the removal is handed to i4.a, not from
                // inside that Runnable.
                if (b != null) {
                    b.onAdDismissed();
                }
            }

            @Override
            public void b(String rawValue) {
                ClickAreaType clickAreaType = ClickAreaType.typeOf(rawValue);
                // If d.b rejects a click area for this ad, the click is dropped: no d.a record, no
                // CLICK event and no onAdClick.
                if (!d.b(f, clickAreaType)) {
                    return;
                }
                d.a(f, clickAreaType);
                y0.this.a(AdEvent.CLICK);
                if (b != null) {
                    b.onAdClick();
                }
            }

            // c, d and b open the ad's permission, introduction and privacy URLs through
            // a(String).
            @Override
            public void c() {
                y0.this.a(f.getAppPermission());
            }

            @Override
            public void d() {
                y0.this.a(f.getAppIntroduction());
            }

            @Override
            public boolean a(String packageName) {
                // Falls back to the ad's own package when none is given.
                if (h4.b(packageName)) {
                    packageName = f.getPackageName();
                }
                return q4.d(z3.a(), packageName);
            }

            @Override
            public void b() {
                y0.this.a(f.getAppPrivacy());
            }
        };
    }

    /**
     * Callbacks from the template view: close, click area, permission,
     * introduction, install check and privacy.
     */
    public interface c {

        void a();

        void b(String clickArea);

        void c();

        void d();

        boolean a(String packageName);

        void b();
    }

    private void a(String webPageUrl) {
        try {
            // An empty URL or a missing container returns without opening anything.
            if (TextUtils.isEmpty(webPageUrl) || c == null) {
                return;
            }
            Activity activity = n3.a(c);
            // Also stops when no Activity is found for the container, or when n3.a(activity)
            // returns true.
            if (activity == null || n3.a(activity)) {
                return;
            }
            // A fresh id is linked to the ad through g1.a, and the same id goes into the intent as
            // identify_id.
            String identifyId = e4.a();
            g1.a(identifyId, f);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("identify_id", identifyId);
            intent.putExtra("load_url", webPageUrl);
            intent.putExtra("config", "mimosdk_adfeedback");
            activity.startActivity(intent);
            d4.d(h, "startWebActivity");
        } catch (Exception e) {
            d4.b(h, "showWebActivity", e);
        }
    }
}
