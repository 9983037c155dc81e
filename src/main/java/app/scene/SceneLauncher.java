/*
 * Runnable that asks the scene in fragcontenedor to exit, then replaces it with a new
 * SceneFragment for the given stage. After the exit request it polls on a Handler, first after
 * 1000 ms and then every 300 ms, until the old scene sets ready; with no scene it proceeds at the
 * first check. It then sets activity.stage, builds the fragment with that stage's message and
 * commits it.
 */
package app.scene;

import android.os.Handler;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

/** Termina la escena actual y lanza la etapa dada, como SceneOneLauncher hace con la etapa 1. */
public class SceneLauncher implements Runnable {
    public final MainActivity activity;
    public final int stage;
    public final String sceneId;
    public SceneLauncher ( MainActivity activity, int stage, String sceneId) {
        this.activity = activity;
        this.stage = stage;
        this.sceneId = sceneId;
    }
    @Override
    public void run() {
        // Takes the fragment now in the container and starts its exit sequence.
        final SceneFragment scene = (SceneFragment) activity. getSupportFragmentManager(). findFragmentById( R.id.fragcontenedor);
        if ( scene != null) {  scene. runExitSequence(); }
        // A Handler made with no arguments uses the calling thread's looper, so run must be called
        // on a looper thread such as the main one.
        final Handler handler = new Handler();
        handler. postDelayed( new Runnable() {
            @Override
            public void run() {
                // First check after 1000 ms, then every 300 ms until the old scene, if any, sets ready.
                if ( scene != null && !scene. ready) {
                    handler. postDelayed( this, 300);
                } else {
                    // Stage changes first: it selects the message and the new fragment's view.
                    activity. stage = stage;
                    final SceneFragment fragment = SceneFragment. newInstance( sceneId, (String) activity.messages.get(activity.stage));
                    activity. commitFragment(fragment);
                }
            }
        }, 1000);
    }
}
