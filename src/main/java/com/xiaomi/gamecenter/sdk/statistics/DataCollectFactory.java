package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

// The game-center statistics: each click is tracked as a "click" event of the event SDK (OneTrack).
public class DataCollectFactory {
    /**
     * Created when the class loads; every caller shares this one instance.
     */
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackClick(OneTrackEventBean bean) {
        Map<String, Object> params = new HashMap<>();
        // These keys are the parameter names the collector records; renaming one changes the
        // stored event.
        params.put("curpage_name", bean.curpageName);
        params.put("curpage_event_name", bean.curpageEventName);
        params.put("curpage_event_id", bean.curpageEventId);
        OneTrack.track("click", params);
    }
}
