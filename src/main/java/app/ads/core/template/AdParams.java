package app.ads.core.template;

import android.graphics.Bitmap;

// An ad's content as the template views read it.
public interface AdParams {
    /**
     * An implementation given to BaseTemplateView must also be a ChildItem, or its constructor's
     * cast throws.
     */
    String getTitle();

    String getDesc();

    String getButtonText();

    Bitmap getIcon();

    String getIconUrl();
}
