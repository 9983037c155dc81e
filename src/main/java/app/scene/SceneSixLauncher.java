/*
 * Binds SceneLauncher to stage 6, using movilSceneId as read when the launcher is constructed.
 */
package app.scene;

import com.fenletor.baseopengl2.MainActivity;

/** Runnable que termina la escena actual y lanza la etapa 6 (movil). */
public final class SceneSixLauncher extends SceneLauncher {
    public SceneSixLauncher ( MainActivity activity) { super( activity, 6, activity.movilSceneId); }
}
