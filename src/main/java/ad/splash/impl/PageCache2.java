package ad.splash.impl;

// The ad sources a page loads from, the first one being its primary.
public class PageCache2 {
    /**
     * The primary is kept as given, null included; getPrimary returns this same field.
     */
    public final String primary;

    public PageCache2(String primary) {
        this.primary = primary;
    }

    public String getPrimary() {
        return primary;
    }
}
