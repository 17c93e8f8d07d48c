/*
 * Fans analytics calls out to listener objects whose class names come from XML config entries, and
 * mirrors some events to a separate agent. When the application base context is attached,
 * loadListeners parses each entry, takes the text of the first element with a given tag, drops
 * repeats and instantiates each named class that implements AnalyticsApi. Every later callback
 * walks that list in order. Event, level and player-level calls also go through reportToSdk, which
 * probes the agent once and caches the outcome in sdkState.
 */
package com.milevio.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.system.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.core.common.util.text.StringDecoder;
import app.core.common.util.text.EmptyStub;
import app.sdk.core.config.remote.ConfigSource;
import app.sdk.core.impl.support.EventCounter;
import app.sdk.core.impl.support.PrefsStore;
import app.sdk.core.impl.support.AdFilter;
import analytics.sdk.bridge.AnalyticsApi;
import app.counter.AnalyticsAgent;

public class AnalyticsHub extends AnalyticsBase {

	/**
	 * Filled only by registerListener. Each forwarding method calls the listeners in the order
	 * they were registered.
	 */
	private final List<AnalyticsApi> listeners = new ArrayList<AnalyticsApi>();

	/**
	 * Holds -1 until the first probe, 0 when the probe failed, and 1 when the agent is available.
	 * It is set to 0 before probing, so a probe that throws is never retried.
	 */
	private int sdkState = -1;

	/**
	 * Makes the body of init, including its launch events, run at most once per instance.
	 */
	private boolean initialized = false;

	// Collects listener class names from the XML config entries and registers them.
	private void loadListeners(Context context) {
		// Class names are kept in first-seen order. The contains check means two entries naming
		// the same class register it only once.
		List<String> list = new ArrayList<String>();
		try {
			List<String> cfgList = AdFilter.filterEntries(
					context,
					ConfigSource.getInstance().withKey(
							StringDecoder.decode(new byte[] {}, 180)));

			// A null or empty config returns before the registration loop, so no listeners are
			// added.
			if (cfgList == null || cfgList.size() == 0)
				return;

			for (String str : cfgList) {

				// If any entry fails to parse, the exception leaves this loop, so later entries
				// are skipped. Names collected before the failure are still registered below.
				DocumentBuilder builder = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder();
				// getBytes uses the platform default charset to turn the entry into parser input.
				Document doc = builder.parse(new ByteArrayInputStream(str
						.getBytes()));
				Element root = doc.getDocumentElement();
				if (root == null)
					continue;
				// Only the first matching element is read. item(0) yields null when nothing
				// matches, and that case is skipped below.
				Element node = (Element) root.getElementsByTagName(
						StringDecoder.decode(new byte[] {}, 27)).item(0);

				if (node == null)
					continue;
				if (list.contains(node.getTextContent()))
					continue;

				list.add(node.getTextContent());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		for (String cName : list) {
			registerListener(cName, context);
		}

	}

	/**
	 * Loads the class through this class's loader, checks that it implements AnalyticsApi and
	 * builds it with its no-argument constructor. Any failure, such as a missing class or an
	 * inaccessible constructor, is swallowed and that name is skipped silently.
	 */
	private void registerListener(String listenerClassName, Context context) {
		if (listenerClassName == null)
			return;
		ClassLoader loader = getClass().getClassLoader();
		try {
			Class<AnalyticsApi> listenerClass = AnalyticsApi.class;
			Class<?> analyticsListenter = loader.loadClass(listenerClassName);
			if (listenerClass.isAssignableFrom(analyticsListenter)) {
				AnalyticsApi mListener = (AnalyticsApi) analyticsListenter
						.newInstance();
				listeners.add(mListener);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The cast relies on the base returning an AnalyticsHub for this class key.
	 */
	public static AnalyticsHub getInstance() {
		return (AnalyticsHub) AnalyticsBase.getInstance(AnalyticsHub.class);
	}

	public AnalyticsHub() {
		super();
	}

	// Checks once whether the agent is available, then forwards events to it.
	public void reportToSdk(String event, HashMap<String, String> params) {
		// Only the first call probes. If getInstance throws, for example NoClassDefFoundError when
		// the agent class is absent, the Throwable is caught, sdkState stays 0 and every later
		// call skips the agent.
		if (sdkState == -1) {
			sdkState = 0;
			try {
				AnalyticsAgent.getInstance();
				sdkState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (sdkState == 1) {
			AnalyticsAgent.getInstance().keyBehaviorEvent(event, params);
		}
	}

	@Override
	public void activityOnActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		for (AnalyticsApi mListener : listeners) {
			mListener.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	public void activityOnCreate(Activity activity) {
		for (AnalyticsApi mListener : listeners) {
			mListener.onCreate(activity);
		}
	}

	@Override
	public void activityOnDestroy(Activity activity) {
		for (AnalyticsApi mListener : listeners) {
			mListener.onDestroy(activity);
		}
	}

	@Override
	public void activityOnPause(Activity activity) {
		for (AnalyticsApi mListener : listeners) {
			mListener.onPause(activity);
		}
	}

	@Override
	public void activityOnResume(Activity activity) {
		for (AnalyticsApi mListener : listeners) {
			mListener.onResume(activity);
		}
	}

	@Override
	public void applicationAttachBaseContext(Application application,
			Context base) {
		// Listeners are loaded here, so any callback that arrives before this point reaches an
		// empty list.
		loadListeners(application);
		for (AnalyticsApi mListener : listeners) {
			mListener.applicationAttachBaseContext(application);
		}
	}

	@Override
	public void applicationOnCreate(Application application) {
		for (AnalyticsApi mListener : listeners) {
			mListener.applicationOnCreate(application);
		}
	}

	@Override
	public void bonus(double amount, int count) {
		for (AnalyticsApi mListener : listeners) {
			mListener.bonus(amount, count);
		}
	}

	@Override
	public void bonus(String currencyId, int count, double amount, int type) {
		for (AnalyticsApi mListener : listeners) {
			mListener.bonus(currencyId, count, amount, type);
		}
	}

	@Override
	public void buy(String itemId, int count, double amount) {
		for (AnalyticsApi mListener : listeners) {
			mListener.buy(itemId, count, amount);
		}
	}

	@Override
	public void event(Context context, String eventId) {
		// Event ids with the decoded prefix are rewritten into the map form, with a running count
		// attached.
		if (!TextUtils.isEmpty(eventId)
				&& eventId.startsWith(StringDecoder.decode(new byte[] {}, 24))) {
			HashMap<String, String> params = new HashMap<String, String>();
			int count = EventCounter.getInstance().nextCount();

			String label = null;
			// The count is capped for one key. For example, count 57 stores "40" there plus an
			// extra fixed pair, while count 12 stores "12" under a different key.
			if (count > 40) {
				label = "" + 40;
				params.put(StringDecoder.decode(new byte[] {}, 50), label);
				params.put(StringDecoder.decode(new byte[] {}, 223),
						StringDecoder.decode(new byte[] {}, 208));
			} else {
				label = "" + count;
				params.put(StringDecoder.decode(new byte[] {}, 188), label);
			}

			// The uncapped count is always stored under another key, so 57 appears here as "57".
			label = "" + count;
			params.put(StringDecoder.decode(new byte[] {}, 135), label);
			// The map overload forwards to both the listeners and the agent. The return skips the
			// plain forwarding below, so listeners do not receive the event twice.
			event(context, eventId, params);
			return;
		}
		for (AnalyticsApi mListener : listeners) {
			mListener.event(context, eventId);
		}
		reportToSdk(eventId, null);
	}

	@Override
	public void event(Context context, String eventId, String label) {
		// A null label falls back to the id-only path, including its prefix handling.
		if (label == null) {
			event(context, eventId);
			return;
		}
		for (AnalyticsApi mListener : listeners) {
			mListener.event(context, eventId, label);
		}
		HashMap<String, String> params = new HashMap<String, String>(1);
		// The label is keyed by the event id itself.
		params.put(eventId, label);
		reportToSdk(eventId, params);
	}

	@Override
	public void event(Context context, String eventId,
			HashMap<String, String> map) {
		try {
			// Listeners and the agent each get their own copy, so one listener changing its map
			// does not affect the others. A null map makes this constructor throw
			// NullPointerException, which is caught, so nothing is forwarded.
			HashMap<String, String> params = new HashMap<String, String>(map);
			for (AnalyticsApi mListener : listeners) {
				mListener.event(context, eventId, new HashMap<String, String>(
						params));
			}
			reportToSdk(eventId, new HashMap<String, String>(params));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void eventValue(Context context, String eventId,
			HashMap<String, String> map, int num) {
		// Unlike event, every listener receives the same map instance, and nothing is sent to the
		// agent.
		for (AnalyticsApi mListener : listeners) {
			mListener.eventValue(context, eventId, map, num);
		}
	}

	@Override
	public void failLevel(String level, String score) {
		for (AnalyticsApi mListener : listeners) {
			mListener.failLevel(level, score);
		}
		// The agent's event id is a decoded prefix followed by the level, with no params.
		reportToSdk(StringDecoder.decode(new byte[] {}, 49) + level, null);
	}

	@Override
	public void finishLevel(String level, String score) {
		for (AnalyticsApi mListener : listeners) {
			mListener.finishLevel(level, score);
		}
		// Follows the same pattern as failLevel, but with its own decoded prefix.
		reportToSdk(EmptyStub.decode(new byte[] {}, 120) + level, null);
	}

	@Override
	public void init(Context context) {
		if (initialized)
			return;
		initialized = true;
		// Listeners must already be loaded by applicationAttachBaseContext, or init reaches none
		// of them.
		for (AnalyticsApi mListener : listeners) {
			mListener.init(context);
		}
		// When the stored int is 0, a value of 1 is written and an extra event is sent. The second
		// event is sent on every first init. Both go through event(context, id), so prefixed ids
		// get the counter handling.
		int val = PrefsStore.getInt(
				StringDecoder.decode(new byte[] {}, 102), 0);
		if (val == 0) {
			PrefsStore.putInt(StringDecoder.decode(new byte[] {}, 90), 1);
			event(context, EmptyStub.decode(new byte[] {}, 60));
		}
		event(context, EmptyStub.decode(new byte[] {}, 241));

	}

	@Override
	public void limitedEvent(Context context, String eventId,
			HashMap<String, String> params) {
		// A caller's map is changed in place: four device values are added, replacing any entries
		// with the same keys. A null map is replaced by a fresh one.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String ssid = DeviceInfo.getWifiSsid();
		params.put(EmptyStub.decode(new byte[] {}, 238), ssid);

		String volume = "" + DeviceInfo.getMusicVolume();
		params.put(StringDecoder.decode(new byte[] {}, 207), volume);

		String bstat = "" + DeviceInfo.getBatteryStatus();
		params.put(EmptyStub.decode(new byte[] {}, 141), bstat);

		String blvl = "" + DeviceInfo.getBatteryLevel();
		params.put(EmptyStub.decode(new byte[] {}, 254), blvl);

		// These go only to listeners, as one shared map instance, and never to the agent.
		for (AnalyticsApi mListener : listeners) {
			mListener.event(context, eventId, params);
		}
	}

	@Override
	public void onPageEnd(String pageName) {
		for (AnalyticsApi mListener : listeners) {
			mListener.onPageEnd(pageName);
		}
	}

	@Override
	public void onPageStart(String pageName) {
		for (AnalyticsApi mListener : listeners) {
			mListener.onPageStart(pageName);
		}
	}

	@Override
	public void pay(double cash, double coin, int source) {
		for (AnalyticsApi mListener : listeners) {
			mListener.pay(cash, coin, source);
		}
	}

	@Override
	public void pay(double cash, String orderId, int source, double coin,
			int hard) {
		for (AnalyticsApi mListener : listeners) {
			mListener.pay(cash, orderId, source, coin, hard);
		}
	}

	@Override
	public void profileSignIn(String puid) {
		for (AnalyticsApi mListener : listeners) {
			mListener.profileSignIn(puid);
		}
	}

	@Override
	public void profileSignIn(String userId, String pid) {
		for (AnalyticsApi mListener : listeners) {
			mListener.profileSignIn(userId, pid);
		}
	}

	@Override
	public void profileSignOff() {
		for (AnalyticsApi mListener : listeners) {
			mListener.profileSignOff();
		}
	}

	@Override
	public void setAccountId(String accountId) {
		for (AnalyticsApi mListener : listeners) {
			mListener.setAccountId(accountId);
		}
	}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> eventList) {
		for (AnalyticsApi mListener : listeners) {
			mListener.setFirstLaunchEvent(context, eventList);
		}
	}

	@Override
	public void setOpenGLContext(GL10 gl) {
		for (AnalyticsApi mListener : listeners) {
			mListener.setOpenGLContext(gl);
		}
	}

	@Override
	public void setPlayerLevel(int level) {
		for (AnalyticsApi mListener : listeners) {
			mListener.setPlayerLevel(level);
		}
		// The agent's event id is a decoded prefix joined to the numeric level, for example level
		// 7 gives that prefix followed by "7".
		reportToSdk(
				EmptyStub.decode(new byte[] {}, 37) + level,
				null);
	}

	@Override
	public void startLevel(String level) {
		for (AnalyticsApi mListener : listeners) {
			mListener.startLevel(level);
		}
		// Same pattern as the other level methods: listeners first, then the agent with a prefixed
		// id.
		reportToSdk(StringDecoder.decode(new byte[] {}, 81) + level, null);
	}

	@Override
	public void trackCommonParameter(Map<String, Object> parameterMap) {
		// Each listener receives the caller's map instance without copying.
		for (AnalyticsApi mListener : listeners) {
			mListener.trackCommonParameter(parameterMap);
		}
	}

	@Override
	public void trackCustomParameter(String customID) {
		for (AnalyticsApi mListener : listeners) {
			mListener.trackCustomParameter(customID);
		}
	}

	@Override
	public void use(String currencyId, int count, double amount) {
		// Forwarded only to listeners; nothing reaches the agent.
		for (AnalyticsApi mListener : listeners) {
			mListener.use(currencyId, count, amount);
		}
	}

}
