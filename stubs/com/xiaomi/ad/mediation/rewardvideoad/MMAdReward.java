// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): the reward a video gave.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
