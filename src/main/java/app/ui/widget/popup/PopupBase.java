package app.ui.widget.popup;

public class PopupBase {
    public void inflate(int containerId) {
        throw null;
    }
}
