package velmetro.ads;

// What the game hands EmptyStub.showRewardAd: told once whether the reward (or bought item) was
// granted, with the item id, or why not.
public interface ActivityHolder {
    void onReward(boolean success, String message);
}
