// Stand-in for an attribution SDK's channel reader (not served): this build carries no attribution channel.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
