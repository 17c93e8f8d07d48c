package app.core.view.model.log;

// The banner's width in dp as configured, and the widest the screen allows.
public class AdSettings {
    /**
     * Both widths are in dp; nothing here limits width to maxWidth.
     */
    public final int width;
    public final int maxWidth;

    public AdSettings(int width, int maxWidth) {
        this.width = width;
        this.maxWidth = maxWidth;
    }

    public int getWidth() {
        return width;
    }

    public int getMaxWidth() {
        return maxWidth;
    }
}
