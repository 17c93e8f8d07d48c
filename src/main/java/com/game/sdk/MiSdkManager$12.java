/*
 * Handles the result of a Mi payment flow by turning the integer result code into a status code
 * and content on the captured PayParams, then notifying the owning MiSdkManager. The captured
 * manager, activity, buy info and retry flag let code -102 trigger a login and a second payment
 * attempt. Success additionally reports the order through runReportOrder.
 */
package com.game.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import platform.common.common.support.support.StringDecoder;
import platform.common.common.support.support.EmptyStub;
import app.pay.order.PayParams;
import platform.service.common.support.logging.Logger2;

public class MiSdkManager$12 implements OnPayProcessListener
{
	public final MiSdkManager this$0;
	public final PayParams val$payParams;
	public final boolean val$retry;
	public final Activity val$activity;
	public final MiBuyInfo val$info;
	
	public MiSdkManager$12(final MiSdkManager this$0, final PayParams val$payParams, final boolean val$retry, final Activity val$activity, final MiBuyInfo val$info) {
		this.this$0 = this$0;
		this.val$payParams = val$payParams;
		this.val$retry = val$retry;
		this.val$activity = val$activity;
		this.val$info = val$info;
	}
	
	@Override
	public void finishPayProcess(final int i) {
		Logger2.log(EmptyStub.decode(new byte[] { }, 188), StringDecoder.decode(new byte[] { }, 237) + i);
		// Mapping: 0 gives status 0, -12 and -18004 give status 2, other codes except -102 give
		// status 1, and -102 leads to a re-login.
		switch (i) {
			case -102: {
				// When retry is false, -102 returns without setting status or notifying anyone.
				if (val$retry) {
					MiSdkManager.runLogin(this$0, val$activity, new MiSdkManager.ResultCallback() {
						@Override
						public void onFailure(int code, String message) {
							val$payParams.setContent(EmptyStub.decode(new byte[] { }, 144));
							val$payParams.setStatusCode(1);
							MiSdkManager$12.this.this$0.notifyCallback(val$payParams);
						}

						@Override
						public void onSuccess(String result) {
							// The retry passes false, so a second -102 from this attempt ends
							// without another login.
							MiSdkManager.startPay(MiSdkManager$12.this.this$0, val$activity, val$payParams, val$info, false);
						}
					});
				}
				return;
			}
			case -12:
			case -18004: {
				val$payParams.setContent(StringDecoder.decode(new byte[] { }, 67));
				val$payParams.setStatusCode(2);
				this$0.notifyCallback(val$payParams);
				return;
			}
			// Breaks out to the code after the switch, the only path that sets status 0 and
			// reports the order.
			case 0:
				break;
			default:
				val$payParams.setContent(EmptyStub.decode(new byte[] { }, 0));
				val$payParams.setStatusCode(1);
				this$0.notifyCallback(val$payParams);
				return;
		}
		val$payParams.setContent(EmptyStub.decode(new byte[] { }, 251));
		val$payParams.setStatusCode(0);
		this$0.notifyCallback(val$payParams);
		MiSdkManager.runReportOrder(this$0, val$payParams.getOrderId(), StringDecoder.decode(new byte[] { }, 194), true);
	}
}
