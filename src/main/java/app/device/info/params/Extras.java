package app.device.info.params;

import java.util.HashMap;

// Values added to every ad-ID report.
public class Extras {
    public static Extras instance = new Extras();
    /**
     * One shared map, final so callers change its contents instead of replacing it.
     */
    public final HashMap<String, Object> extras = new HashMap<>();

    public static Extras getExtras() {
        return instance;
    }
}
