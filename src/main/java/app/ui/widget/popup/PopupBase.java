package app.ui.widget.popup;

public class PopupBase {
    public void inflate(int containerId) {
        // the base popup has no view of its own to put in the container
    }
}
