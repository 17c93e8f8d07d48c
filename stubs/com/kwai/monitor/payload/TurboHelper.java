// Stand-in for an attribution SDK's channel reader (not served): this build carries no attribution channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static String getChannel(Context context) {
        return null;
    }
}
