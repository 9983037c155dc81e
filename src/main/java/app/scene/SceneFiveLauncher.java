/*
 * Binds SceneLauncher to stage 5, using portatilSceneId as read when the launcher is constructed.
 */
package app.scene;

import com.fenletor.baseopengl2.MainActivity;

/** Runnable que termina la escena actual y lanza la etapa 5 (portatil). */
public final class SceneFiveLauncher extends SceneLauncher {
    public SceneFiveLauncher ( MainActivity activity) { super( activity, 5, activity.portatilSceneId); }
}
