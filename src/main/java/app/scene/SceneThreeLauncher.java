package app.scene;

import android.os.Handler;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;
import strings.StringDecryptor;

/** Runnable que termina la escena actual y lanza la etapa 3 (oldpc). */
public final class SceneThreeLauncher implements Runnable {
    public final MainActivity activity;
    public SceneThreeLauncher ( MainActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        // Takes the fragment now in the container and starts its exit sequence.
        final SceneFragment scene = (SceneFragment) activity. getSupportFragmentManager(). findFragmentById( R.id.fragcontenedor);
        if ( scene != null) {  scene. runExitSequence(); }
        final Handler handler = new Handler();
        handler. postDelayed( new Runnable() {
            @Override
            public void run() {
                // First check after 1000 ms, then every 300 ms until the old scene, if any, sets ready.
                if ( scene != null && !scene. ready) {
                    handler. postDelayed( this, 300);
                } else {
                    // Stage must change before newInstance, because it selects messages entry 3
                    // and the new fragment builds its view from it.
                    activity. stage = 3;
                    StringDecryptor.decrypt( -665710713835L);
                    // Crear e iniciar el fragment con la nueva fase
                    final SceneFragment fragment = SceneFragment. newInstance( activity.oldPcSceneId, (String) activity.messages.get(activity.stage));
                    activity. commitFragment(fragment);
                }
            }
        }, 1000);
    }
}
