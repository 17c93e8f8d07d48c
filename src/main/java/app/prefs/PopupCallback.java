package app.prefs;

/**
 * Receives the outcome of showing the popup.
 */
public interface PopupCallback {

    public void onAlreadyShown();

    public void onConfirm();

    public void onAgree();

    public void onDisagree();

}
