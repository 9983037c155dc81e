/*
 * Ending runnable: sets stage 10 before asking the scene in fragcontenedor to exit, so the exit
 * sequence already sees the final stage. Unlike SceneLauncher it posts nothing and commits no
 * fragment; with an empty container only the stage changes.
 */
package app.scene;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

/**
 * Final: pasa a la etapa 10 y ejecuta la secuencia de salida de la escena actual, que a esa etapa
 * también desvanece la imagen de fondo. No lanza ninguna escena nueva.
 */
public final class SceneSevenLauncher implements Runnable {
    public final MainActivity activity;
    public SceneSevenLauncher ( MainActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity. stage = 10;
        final SceneFragment scene = (SceneFragment) activity. getSupportFragmentManager(). findFragmentById( R.id.fragcontenedor);
        if ( scene != null) {  scene. runExitSequence(); }
    }
}
