package velmetro.ads;

// The ad types the game asks the ad platform for; All stands for the four others.
public enum AdEvent {
    Banner, Inter, Native, Video, All
}
