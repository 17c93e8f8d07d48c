/*
 * Sends click-tracking events for a floating UI by building a OneTrackEventBean and passing it to
 * trackClick on DataCollectFactory's shared instance. startReport stores the app entry and calls
 * ReportData.startEvent; no report method reads that entry or checks that startReport ran first.
 * Each report method sets a page name and an event name from decoder calls. Some also add an event
 * id, which is fixed, taken from a menu item, or supplied by the caller. Every method first checks
 * PatchProxy with changeQuickRedirect and returns early when the result reports isSupported.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuItemInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import stringguard.runtime.runtime.decode.decode.StringDecoder;
import stringguard.runtime.runtime.decode.decode.EmptyStub;

public class MiFloatDataReport {
    /**
     * Passed to every PatchProxy.proxy call here; no method in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * log标志
     */
    private static final String logTag = Logger.DEF_TAG + EmptyStub.timer(new byte[]{},242);

    /**
     * Holds the entry from the last startReport call and stays null until the first one.
     */
    private static MiAppEntry appEntry;

    /**
     * 开启数据上报
     */
    public static void startReport(MiAppEntry entry) {
        // When the result reports isSupported, the method returns without storing the entry or
        // starting the event.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entry}, null, changeQuickRedirect, true, 1371, new Class[]{MiAppEntry.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        // A repeated startReport overwrites the entry and calls startEvent again, since nothing
        // here guards against repeats.
        appEntry = entry;
        ReportData.startEvent();
    }

    /**
     * 上报点击事件
     */
    public static void reportFloatEntry() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1372, new Class[0], Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        // Only the page name and event name are set, with no event id, and the built bean goes
        // straight to trackClick.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(EmptyStub.timer(new byte[]{},0))
                .curpageEventName(StringDecoder.expectedKey(new byte[]{},180)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    /**
     * 上报点击事件
     */
    public static void reportFloatExit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1373, new Class[0], Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        // Same shape as reportFloatEntry; only the decoder arguments for the page and event names
        // differ.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.expectedKey(new byte[]{},252))
                .curpageEventName(EmptyStub.timer(new byte[]{},209)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    /**
     * 上报菜单数据
     */
    public static void reportMenuItemClick(MiFloatMenuItemInfo bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 1374, new Class[]{MiFloatMenuItemInfo.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        // The event id comes from the menu item's getItemId, so a null bean throws
        // NullPointerException here, after the proxy check has run.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder()
                .curpageName(StringDecoder.expectedKey(new byte[]{},70))
                .curpageEventName(EmptyStub.timer(new byte[]{},236)).curpageEventId(bean.getItemId()).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    /**
     * 上报点击事件
     */
    public static void reportFloatOpen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1376, new Class[0], Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.expectedKey(new byte[]{},74))
                .curpageEventName(EmptyStub.timer(new byte[]{},43)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    /**
     * 上报点击事件
     */
    public static void reportFloatPageClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1375, new Class[0], Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        // Unlike the other no-argument reports, this one also sets an event id, which is fixed by
        // a decoder call rather than given by a caller.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.expectedKey(new byte[]{},37))
                .curpageEventName(StringDecoder.expectedKey(new byte[]{},217))
                .curpageEventId(StringDecoder.expectedKey(new byte[]{},17)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    /**
     * 上报带事件ID的点击事件
     */
    public static void reportFloatEventWithId(String eventId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1377, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        // The caller's eventId goes to the builder unchecked, and the page name uses the same
        // decoder call and arguments as the logTag suffix.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(EmptyStub.timer(new byte[]{},242))
                .curpageEventName(EmptyStub.timer(new byte[]{},11)).curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    /**
     * 上报带事件ID的点击事件
     */
    public static void reportFloatClickWithId(String eventId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1378, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        // Only the page and event name decoder arguments separate this from the other two
        // id-taking methods, so callers choose among them by the pair they need.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(EmptyStub.timer(new byte[]{},168))
                .curpageEventName(EmptyStub.timer(new byte[]{},250))
                .curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    /**
     * 上报带事件ID的点击事件
     */
    public static void reportFloatPageWithId(String eventId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1379, new Class[]{String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        }
        // Same pattern again, with its own page and event name pair and the caller's eventId.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.expectedKey(new byte[]{},93))
                .curpageEventName(EmptyStub.timer(new byte[]{},80))
                .curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }
}
