/*
 * Runs a payment on a background thread by loading a class by name through reflection, building it
 * with the host activity and calling a method that takes the payment info and true, then parsing
 * the returned string into a PayResult. The result status picks one of three branches, each posted
 * back to the UI thread: start a delayed result query, or report an error and call back with an
 * error code. onQuery then handles the query outcome and reports code 169 when the result matches
 * a decoded string.
 */
package com.xiaomi.hy.dj.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.hy.dj.model.PayResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import stringprotect.runtime.internal.codec.decoder.StringDecoder;
import stringprotect.runtime.internal.codec.decoder.EmptyStub;

public class HyAlipayFragment extends BaseFragment {
	public static final String TAG = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPay(final String payType, final String payinfo, String data) {
		Logger.e(Logger.DEF_TAG, StringDecoder.expectedKey(new byte[] {}, 61) + payinfo + StringDecoder.expectedKey(new byte[] {}, 175) + data);
		// The reflective call can take a long time, so it runs off the main thread, and every step
		// that touches the dialog or the callbacks goes back through runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				try {
					Class<?> c = Class.forName(EmptyStub.timer(new byte[] {}, 237));
					// The loaded class must have a public constructor taking an Activity; a
					// missing class or member ends in the catch below.
					Constructor con = c.getConstructor(new Class[] { Activity.class });
					Object obj = con.newInstance(new Object[] { HyAlipayFragment.this.getActivity() });
					Method method = c.getMethod(StringDecoder.expectedKey(new byte[] {}, 201), new Class[] { String.class, Boolean.TYPE });
					String resStr = (String) method.invoke(obj, new Object[] { payinfo, Boolean.TRUE });
					PayResult payResult = new PayResult(resStr);
					String resultStatus = payResult.getResultStatus();
					Logger.d(Logger.DEF_TAG, EmptyStub.timer(new byte[] {}, 236) + payResult.toString());
					// Only this status keeps the payment open, by showing a message and polling
					// for the final result.
					if (resultStatus.equals(StringDecoder.expectedKey(new byte[] {}, 208))) {
						HyAlipayFragment.this.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Logger.d(Logger.DEF_TAG, EmptyStub.timer(new byte[] {}, 11));
								HyAlipayFragment.this.dialog.setMessage(EmptyStub.timer(new byte[] {}, 110));
								HyAlipayFragment.this.queryResult(payType, 4000L, 1000L);
							}
						});
					} else if (resultStatus.equals(StringDecoder.expectedKey(new byte[] {}, 87))) {
						HyAlipayFragment.this.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								// The reported code is 170 while the callback gets 185; the last
								// branch uses 171 for both.
								ReporterUtils.getInstance().report(170);
								HyAlipayFragment.this.callbackErrorcode(185);
							}
						});
					} else {
						HyAlipayFragment.this.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								ReporterUtils.getInstance().report(171);
								HyAlipayFragment.this.callbackErrorcode(171);
							}

						});
					}
				} catch (Exception e) {
					// Any exception here is only logged, so no error callback or query is started
					// for it.
					e.printStackTrace();
					Logger.e(EmptyStub.timer(new byte[] {}, 136), StringDecoder.expectedKey(new byte[] {}, 82));
				}
			}
		}).start();
	}

	@Override
	public void onQuery(String result) {
		Logger.d(Logger.DEF_TAG, EmptyStub.timer(new byte[] {}, 158) + result);
		if (result.equals(EmptyStub.timer(new byte[] {}, 201))) {
			Logger.d(Logger.DEF_TAG, EmptyStub.timer(new byte[] {}, 161));
			ReporterUtils.getInstance().report(169);
			callbackErrorcode(169);
		}
	}
}
