package renbezo.sdk.ads.render.view;

// Told when an ad view is closed.
public interface CloseListener {
    /**
     * Called from close(1) before the placement is finished.
     */
    void onClose();
}
