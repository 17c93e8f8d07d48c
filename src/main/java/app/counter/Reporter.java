package app.counter;

import java.util.HashMap;

public class Reporter {
    // told when a counted page's result comes in
    public interface Listener {
        /**
         * page is the counted page; params are the values of its result.
         */
        void report(String page, HashMap<String, String> params);
    }
}
