// Stand-in for the other shell's constants (celb.utils.Constants, no served artifact): the one the code reads.
package celb.utils;

public class Constants {
    // the cache key that marks a rewarded ad just asked for
    public static final String Keys = "celb_keys";
}
