// Stand-in for the other shell's background music (celb.BackgroundMusic, no served artifact): it keeps
// whether the music plays and prints each switch.
package celb;

import android.content.Context;

public class BackgroundMusic {
    public static BackgroundMusic instance;
    public boolean playing;

    public static synchronized BackgroundMusic getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundMusic();
        }
        return instance;
    }

    public void resumeBackgroundMusic() {
        playing = true;
        System.out.println("background music playing");
    }

    public void pauseBackgroundMusic() {
        playing = false;
        System.out.println("background music paused");
    }
}
