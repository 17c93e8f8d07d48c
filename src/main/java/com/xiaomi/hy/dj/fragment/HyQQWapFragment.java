/*
 * Opens the payment info as a URI in another activity from a background thread. That thread then
 * waits on a shared lock until onResume notifies it that the user has returned, and afterwards
 * asks for the result query on the UI thread. Launch failures and interrupts call back with code
 * 183.
 */
package com.xiaomi.hy.dj.fragment;

import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import stringprotect.runtime.internal.codec.decoder.EmptyStub;
import stringprotect.runtime.internal.codec.decoder.StringDecoder;

public class HyQQWapFragment extends BaseFragment {
	public static final String TAG = null;

	/**
	 * The empty array serves only as the monitor shared by the pay thread's wait and onResume's
	 * notify.
	 */
	byte[] lock = new byte[0];

	@Override
	public void onPay(final String payType, final String payinfo, String data) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Intent intent = new Intent(StringDecoder.expectedKey(new byte[] {}, 140), Uri.parse(payinfo));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							callbackErrorcode(183);
						}
					});
				}
				// Blocks until onResume signals the return to this fragment
				synchronized (lock) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						ReporterUtils.getInstance().report(183);
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callbackErrorcode(183);
							}
						});
					}
				}
				// Also runs after a launch failure or interrupt, so the query still starts after
				// those error callbacks.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						queryResult(payType, 4000L, 1000L);
					}
				});
			}
		}).start();
	}

	@Override
	public void onQuery(String result) {
		if (result.equals(EmptyStub.timer(new byte[] {}, 75))) {
			ReporterUtils.getInstance().report(181);
			callbackErrorcode(181);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		synchronized (lock) {
			// If onResume runs before the pay thread starts waiting, this notify has no effect and
			// the thread waits for the next onResume.
			lock.notify();
		}

	}

}
