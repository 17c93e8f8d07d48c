/*
 * Declares dismiss, show and close hooks that concrete popups implement for an ad item.
 */
package app.ui.widget.popup;

import ad.splash.impl.AdItem;

public abstract class PopupController extends PopupBase {
    public abstract void onDismiss(AdItem adItem);

    public abstract void onShow(AdItem adItem);

    public  abstract void onClose(AdItem adItem);
}
