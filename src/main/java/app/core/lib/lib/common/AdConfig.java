/*
 * Reports progress stages and one-off events to an event tracker, and posts to a URL off the main
 * thread. reportStage keeps static state: a stage counter that only moves forward, and a start
 * time set on the first accepted stage. Each new stage from 1 to 3 maps to an event name, which is
 * sent with the CPU ABI and the elapsed time. dispatch, trackOne and track all lead into report,
 * which copies the map and logs before tracking. fetch hands the response body, or an empty string
 * on failure, to a callback on a worker thread.
 */
package app.core.lib.lib.common;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.events.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.core.lib.common.util.FirstLaunchTime;
import app.core.lib.common.util.Logger2;
import app.core.lib.common.util.PrefsStore;

public final class AdConfig {

	public static long getStartTime() {
		return startTime;
	}

	public static long startTime = 0;
	/**
	 * Starts at -1 so that stage 0 and above is accepted on the first call; reportStage rejects
	 * any stage not greater than this.
	 */
	public static int lastStage = -1;


	public static void reportStage(int param) {
		// Repeated or older stages return here, so each stage reports at most once per process;
		// e.g. after stage 2, calls with 1 or 2 do nothing.
		if(param <= lastStage) {
			return;
		}
		lastStage = param;

		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}

		// Stages outside 1 to 3 still advance lastStage and may set startTime, but leave the event
		// empty, so nothing is sent.
		String event = "";
		switch (lastStage) {
			case 1: {
				event = app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 207);
				break;
			}
			case 2: {
				event = app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 252);
				break;
			}
			case 3: {
				event = app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 140);
				break;
			}
		}

		if(event.length() > 0) {
			Map<String, String> source = new ArrayMap<String, String>(1);
			source.put(app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 20), Build.CPU_ABI);
			long loadTime = System.currentTimeMillis() - startTime;

			// elapsed time since the first stage, capped at ten minutes and rounded down to 100 ms
			String duration;
			// For example, 1,234 ms becomes "1200", 700,000 ms becomes "600000", and a negative
			// gap after a clock change becomes "-1".
			if (loadTime > 600 * 1000) {
				duration = String.valueOf(600 * 1000);
			} else {
				if(loadTime < 0) {
					duration = String.valueOf(-1);
				} else {
					duration = String.valueOf(loadTime / 100 * 100);
				}
			}
			source.put(app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 71), duration);

			// For one particular event, an extra event with the same parameters is sent first.
			if(event.equals(app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 37))) {
				dispatch(app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 170), source);
			}
			dispatch(event, source);
			String key = app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 214);
			// sent only once, guarded by a stored flag
			if (TextUtils.equals(event, key)) {
				int storeFirst = PrefsStore.getInt(app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 254), 0);
				if (storeFirst == 0) {
					// The first-launch value goes out in its own map, without the ABI and
					// duration.
					Map<String, String> params = new HashMap<>();
					String v;
					FirstLaunchTime r = FirstLaunchTime.getInstance();
					v = String.valueOf(r.getValue());
					params.put(app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 210), v);
					PrefsStore.putInt(app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 109), 1);
					dispatch(app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 21), params);
				}
			}
		}
	}
	public static void dispatch(String key, Map<String, String> source) {
		report(key, source, false);
	}

	public static void report(String key, Map<String, String> source, boolean clear) {
		// Copying into a new HashMap means the tracker gets a separate map from the caller's, and
		// a null source yields an empty map.
		Map<String, String> data = new HashMap<>();
		if (source != null) {
			for (String ki : source.keySet()) {
				data.put(ki, source.get(ki));
			}
		}
		String log = app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 156) + key;
		Logger2.log(app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 204), log);
		EventTracker.trackEvent(key, data);
	}

	public static void fetch(final String url, final ResultCallback callback) {
		String log = app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 39) + url;
		Logger2.log(app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 211), log);

		// Network work runs on the shared executor, so the callback runs on that worker thread,
		// not on the caller's thread.
		app.core.lib.common.thread.TaskRunner.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// 开始访问网络
				app.core.lib.common.net.ApiResponse response = new app.core.lib.common.net.HttpRequester().post(url, "");

				// Only status 200 counts as success; any other code yields an empty string, so
				// callers can't tell an empty body from a failure.
				if (response.getStatusCode() == 200) { // done
					String log = app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 182) + response.getBody();
					Logger2.log(app.lib.lib.common.common.StringCipher.decrypt(new byte[]{}, 66), log);
					if (callback != null) {
						callback.onResult(response.getBody());
					}
				} else {
					if (callback != null) {
						callback.onResult("");
					}
					Logger2.log(app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 185), app.lib.lib.common.common.StringDecoder.decrypt(new byte[]{}, 125));
				}
			}
		});
	}

	public static void trackOne(String key, String value) {
		ArrayMap<String, String> source = new ArrayMap<>(1);
		source.put(key, value);
		dispatch(key, source);
	}

	/**
	 * Sends the key both as the event name and as the single parameter's key and value.
	 */
	public static void track(String key) {
		trackOne(key, key);
	}

	public interface ResultCallback {
		void onResult(String result);
	}
}
