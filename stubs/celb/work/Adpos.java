// Stand-in for the other shell's ad set (celb.work.Adpos, no served artifact): the ad of each type, shown
// at a position and hidden again.
package celb.work;

import java.util.EnumMap;

public class Adpos {
    public final EnumMap<ADType, AdTypeImpl> types = new EnumMap<>(ADType.class);

    public AdTypeImpl getAdTypeImpl(ADType type) {
        if (!types.containsKey(type)) {
            types.put(type, new AdTypeImpl());
        }
        return types.get(type);
    }

    public static class AdTypeImpl {
        public String shownAt;

        public void show(String pos, String tag) {
            shownAt = pos;
            System.out.println("ad view shown: " + pos + " (" + tag + ") at the bottom of the screen");
        }

        public void hidden() {
            if (shownAt != null) {
                System.out.println("ad view hidden: " + shownAt);
            }
            shownAt = null;
        }
    }
}
