// Stand-in for the other shell's player activity (celb.work.SKUPlayerAcitvity, no served artifact): only
// its running instance, which that shell sets while the activity is up. This program never starts that
// activity, so the instance stays null unless a test puts an activity there.
package celb.work;

import android.app.Activity;

public class SKUPlayerAcitvity {
    public static Activity sInstance;
}
