/*
 * A plain holder for two string settings, filled through setters and printed by toString.
 */
package app.model;

import app.strings.codec.PrimaryStringDecoder;
import app.strings.codec.SecondaryStringDecoder;

public class AppConfig {
    public String loadLimit;
    public String application;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes after its label, and a null field prints as the
        // text null.
        return SecondaryStringDecoder.decode(new byte[]{}, 75) + loadLimit + "'" +
                PrimaryStringDecoder.decode(new byte[]{}, 220) + application + "'" +
                '}';
    }

    public void setLoadLimit(String loadLimit) {
        this.loadLimit = loadLimit;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getApplication() {
        return application;
    }
}
