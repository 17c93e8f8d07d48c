package com.xiaomi.gamecenter.sdk.statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game-center SDK's event collector: keeps each event for the event-upload SDK (com.xiaomi.onetrack),
 * which sends them once it is built.
 */
public class DataCollectFactory {
    private static DataCollectFactory instance;
    public final List<OneTrackEventBean> clicks = Collections.synchronizedList(new ArrayList<OneTrackEventBean>());

    public static synchronized DataCollectFactory getInstance() {
        if (instance == null) {
            instance = new DataCollectFactory();
        }
        return instance;
    }

    public void trackClick(OneTrackEventBean bean) {
        clicks.add(bean);
    }
}
