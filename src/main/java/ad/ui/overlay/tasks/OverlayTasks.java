package ad.ui.overlay.tasks;

public class OverlayTasks {
    // work an overlay item runs when it goes
    public interface Task {
        /**
         * It is the only method, so a lambda can stand for a Task.
         */
        void run();
    }
}
