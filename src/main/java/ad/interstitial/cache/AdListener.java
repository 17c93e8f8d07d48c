package ad.interstitial.cache;

import ad.splash.impl.AdItem;

// The template ad's listener is TemplateAdListener.
public class AdListener extends TemplateAdListener {
    /**
     * Only forwards both arguments; all behaviour is the superclass's.
     */
    public AdListener(TemplateAdLoader loader, AdItem adItem) {
        super(loader, adItem);
    }
}
