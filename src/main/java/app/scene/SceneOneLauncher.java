package app.scene;

import android.os.Handler;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;
import strings.StringDecryptor;

/** Runnable que termina la escena actual y lanza la etapa 1 (amstrad). */
public final class SceneOneLauncher implements Runnable {
    public final MainActivity activity;
    public SceneOneLauncher ( MainActivity activity) { this.activity = activity; }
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
                    // Stage must change before newInstance, because it selects messages entry 1
                    // and the new fragment builds its view from it.
                    activity. stage = 1;
                    StringDecryptor.decrypt( -596991237099L);
                    // Crear e iniciar el fragment con la nueva fase
                    final SceneFragment fragment = SceneFragment. newInstance( activity.amstradSceneId, (String) activity.messages.get(activity.stage));
                    activity. commitFragment(fragment);
                }
            }
        }, 1000);
    }
}
