// Stand-in for the other shell's ad types (celb.work.ADType, no served artifact): the one the code names.
package celb.work;

public enum ADType {
    Banner
}
