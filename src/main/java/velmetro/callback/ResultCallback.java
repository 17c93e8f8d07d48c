package velmetro.callback;

// A game callback told the result code of a reward (0 = granted).
public interface ResultCallback {
    /**
     * Takes a boxed Integer, so unboxing a null code throws NullPointerException.
     */
    void loadLimit(Integer code);
}
