package com.syvetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.game.sdk.MiSdkManager;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.hy.dj.HyDJ;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.pay.order.OrderBook;
import app.prefs.PopupPrefs;
import start.GameTest;

public class PayTest extends GameTest {
    @Before
    @After
    public void freshBilling() {
        // Billing singletons and queued platform answers are reset before and after each test, so
        // no order or answer carries over.
        MiSdkManager.instance = null;
        OrderBook.instance = null;
        MiCommplatform.payAnswers.clear();
        MiCommplatform.pays.clear();
        MiCommplatform.loginAnswer = 0;
        HyDJ.queryAnswers.clear();
    }

    // the activity started with a link of this scheme
    private Intent started(String scheme) {
        Intent intent;
        // This drains the started intents up to the first link with the scheme. Earlier starts are
        // consumed.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getData() != null && scheme.equals(intent.getData().getScheme())) {
                return intent;
            }
        }
        throw new AssertionError("nothing started for " + scheme);
    }

    private String orderId(int pay) {
        return MiCommplatform.pays.get(pay).getCpOrderId();
    }

    @Test
    public void orderTheBillingLeavesUnpaidReachesUnityAsFailureAndIsNotListed() throws Exception {
        activity.orderPay(1);
        settle();
        // Pay point 1 is charged at 600. With no pay answer queued, the order stays unpaid: charge
        // status 1, one failure message, nothing listed and nothing unshipped.
        assertEquals(600, MiCommplatform.pays.get(0).getAmount());
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals(1, activity.getChargeStatus());
        assertEquals(0, activity.GetPayList().length);
        activity.getLostOrderData();
        settle();
        assertEquals(0, activity.GetPayList().length);
        assertEquals("[]", activity.getUnshippedOrderList());
    }

    @Test
    public void paidOrderIsListedUntilClearedAndUnshippedUntilConsumed() throws Exception {
        MiCommplatform.payAnswers.add(0);
        activity.orderPay(2, 500, "Gems", "Some gems", MiSdkManager.PAY_MI, "t9", "a", "b");
        String message = lastMessage();
        String orderId = orderId(0);
        // On success Unity gets pay point, order id and trade id joined, for example "2" + orderId
        // + "t9".
        assertEquals("2" + orderId + "t9", message);
        assertEquals(500, MiCommplatform.pays.get(0).getAmount());
        assertArrayEquals(new int[]{2}, activity.GetPayList());
        // The lost-trade entry is trade id then pay point, so "t9" with point 2 gives "t92".
        assertEquals("t92", activity.GetLostTradeIdList()[0]);
        assertEquals("/pay/report", lastRequest().getString("path"));
        assertEquals(orderId, lastRequest().getString("orderId"));
        assertEquals(0, activity.getChargeStatus());

        activity.ClearPayList(2);
        activity.ClearTradeIdList("t9");
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, activity.GetLostTradeIdList().length);

        // Clearing the lists does not ship the order. It stays unshipped until consumePayOrder
        // marks it shipped.
        assertEquals(orderId, new JSONArray(activity.getUnshippedOrderList()).getJSONObject(0).getString("orderId"));
        assertTrue(new JSONObject(activity.consumePayOrder(orderId)).getBoolean("shipped"));
        assertEquals("[]", activity.getUnshippedOrderList());
        // An unknown order id gives "".
        assertEquals("", activity.consumePayOrder("no-such-order"));
    }

    @Test
    public void paidOrderNotDeliveredComesBackAfterARestart() throws Exception {
        MiCommplatform.payAnswers.add(0);
        activity.orderPay(4);
        settle();
        String orderId = orderId(0);
        controller.destroy();
        // The OrderBook instance is dropped so the restarted game must find the order again on its
        // own.
        OrderBook.instance = null;
        startGameAgain();
        // After the restart the pay list stays empty until replenishmentPayOrder rebuilds it from
        // unshipped orders.
        assertEquals(0, activity.GetPayList().length);

        activity.replenishmentPayOrder();
        String list = lastMessage();
        assertArrayEquals(new int[]{4}, activity.GetPayList());
        assertTrue(list.startsWith("0[") && list.contains(orderId));

        // Reporting the state to /pay/v3/state takes the order off the unshipped list.
        activity.updateOrderStateV3(orderId);
        assertEquals("/pay/v3/state", lastRequest().getString("path"));
        activity.getUnshippedOrderListInThread();
        assertEquals("0[]", lastMessage());
    }

    @Test
    public void withTheConsumeCheckOffAPaidOrderCountsAsDelivered() throws Exception {
        // With the consume check off, a paid order is listed but never kept as unshipped.
        activity.setConsumeOrderSwitch(false);
        assertFalse(activity.getConsumeOrderSwitch());
        MiCommplatform.payAnswers.add(0);
        activity.orderPay(1);
        settle();
        assertArrayEquals(new int[]{1}, activity.GetPayList());
        assertEquals("[]", activity.getUnshippedOrderList());
    }

    @Test
    public void cancelledOrderIsNotListed() throws Exception {
        // Answer -12 is a cancel, which gives charge status 2. A later checkOrderId sends one more
        // message and still lists nothing.
        MiCommplatform.payAnswers.add(-12);
        activity.orderPay(3, MiSdkManager.PAY_MI);
        settle();
        assertEquals(2, activity.getChargeStatus());
        assertEquals(0, activity.GetPayList().length);
        activity.checkOrderId(orderId(0));
        settle();
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void notSignedInSignsInAgainAndRetriesOnce() throws Exception {
        // Answer -102 triggers a sign-in and one retry with the same cp order id.
        MiCommplatform.payAnswers.add(-102);
        MiCommplatform.payAnswers.add(0);
        activity.orderPay(2);
        settle();
        assertEquals(2, MiCommplatform.pays.size());
        assertEquals(orderId(0), orderId(1));
        assertArrayEquals(new int[]{2}, activity.GetPayList());
    }

    @Test
    public void failedSignInFailsTheOrder() throws Exception {
        MiCommplatform.payAnswers.add(-102);
        // If that sign-in fails there is no retry, and the order fails with status 1.
        MiCommplatform.loginAnswer = -1;
        activity.orderPay(2);
        settle();
        assertEquals(1, MiCommplatform.pays.size());
        assertEquals(1, activity.getChargeStatus());
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void walletLinkPayTheServiceFindsUnpaidReachesTheCaller() throws Exception {
        // Putting WX first sends the order through a wallet link instead of the platform pay.
        activity.setPayWxFirst();
        assertEquals(MiSdkManager.PAY_WX, activity.getDefaultPayType());
        activity.orderPay(3);
        settle();
        // the pay screen waits for the player to come back from the wallet
        for (int i = 0; i < 100 && UnityPlayer.messages.isEmpty(); i++) {
            controller.pause().resume();
            settle();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            settle();
        }
        assertEquals("hydj", started("hydj").getData().getScheme());
        assertEquals(1, UnityPlayer.messages.size());
        assertEquals(1, activity.getChargeStatus());
        assertEquals(0, activity.GetPayList().length);
        assertEquals(0, MiCommplatform.pays.size());
        // Once the result is out, the pay fragment is removed.
        assertNull(activity.getFragmentManager().findFragmentByTag("pay"));
    }

    @Test
    public void payIsReadyOnceTheBillingHasStartedAfterConsent() throws Exception {
        // Pay is not ready until consent starts the billing. After that the default type is
        // PAY_MI.
        assertFalse(activity.isPayReady());
        PopupPrefs.getInstance(activity).setShown();
        PopupPrefs.getInstance(activity).callback.onAgree();
        settle();
        assertTrue(activity.isPayReady());
        assertEquals(MiSdkManager.PAY_MI, activity.getDefaultPayType());
    }

    @Test
    public void feeItemsComeFromTheFeeTable() throws Exception {
        // The fee table holds 4 default items and 2 items of type 2. Point 4 exists only under
        // type 2, priced 1200.
        assertEquals(4, new JSONArray(activity.getDefaultFeeInfo()).length());
        assertEquals(2, new JSONArray(activity.getFeeInfoByType(2)).length());
        assertEquals(1, new JSONObject(activity.getDefaultFeeItem(1)).getInt("id"));
        assertEquals(1200, new JSONObject(activity.getFeeItemByTypeAndId(2, 4)).getInt("price"));
        assertEquals("", activity.getFeeItemByTypeAndId(1, 4));
        // Existence is checked across all types, so "4" exists even though type 1 lacks it.
        assertTrue(activity.isBillingPointExist("4"));
        assertFalse(activity.isBillingPointExist("9"));
    }

    @Test
    public void deepLinkOpensTheAppThatTakesIt() throws Exception {
        // openDeepLink returns 1 when an app was started for the link and 0 for an empty link.
        assertEquals(1, activity.openDeepLink("alipays://platformapi/startapp"));
        assertEquals(Intent.ACTION_VIEW, started("alipays").getAction());
        assertEquals(0, activity.openDeepLink(""));
    }

    @Test
    public void payFailDialogIsShown() throws Exception {
        activity.showPayFailDialog();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().length() > 0);
    }
}
