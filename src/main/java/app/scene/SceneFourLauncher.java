/*
 * Binds SceneLauncher to stage 4, using pcGamerSceneId as read when the launcher is constructed.
 */
package app.scene;

import com.fenletor.baseopengl2.MainActivity;

/** Runnable que termina la escena actual y lanza la etapa 4 (pcgamer). */
public final class SceneFourLauncher extends SceneLauncher {
    public SceneFourLauncher ( MainActivity activity) { super( activity, 4, activity.pcGamerSceneId); }
}
