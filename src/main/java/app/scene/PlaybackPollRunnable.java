/*
 * Drives the scene timeline from media playback. Each tick measures wall-clock time since
 * activity.startTime against the pending events list, takes at most one due event into
 * activity.phase, and acts on it. Phase 1000 shakes the container and calls fadeInLayout. Phases 1
 * to 8 switch scenes: phase 1 commits the intro fragment directly, and the others go through
 * launcher runnables on the UI thread.
 */
package app.scene;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;
import strings.StringDecryptor;

/** Runnable de sondeo del reproductor, self-posting cada 1 ms. */
public final class PlaybackPollRunnable implements Runnable {
    public final MainActivity activity;
    public final Handler handler;
    public PlaybackPollRunnable ( MainActivity activity,  Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
    @Override
    public void run() {
        // The whole tick, including the reschedule at the end, runs only while position is below
        // duration. Once playback ends, no further post is made and polling stops for good.
        if (activity. player.getDuration() > activity. player.getCurrentPosition()) {
            // Comprobar si ha llegado uno de los eventos pendientes
            // Determinar qué evento ha llegado (-1 si ninguno)
            activity. phase = -1;
            // Only the first due event is taken per tick, and it is removed before the break, so
            // the index never shifts mid-scan. Example: with startTime 0, now 5200 and events at
            // 5000 and 5100, this tick takes the 5000 event and the next tick takes the 5100 one.
            for ( int i = 0; i < activity. events.size(); i++) {
                if (System.currentTimeMillis() - activity. startTime >= activity. events.get(i).time) {
                    activity. phase = activity. events.get(i).id;
                    activity. events.remove(i);
                    break;
                }
            }
            // A phase of -1 means nothing was due, so idle ticks skip dispatch. Ids other than
            // 1000 and 1 to 8 fall through the switch unhandled.
            if ( activity. phase > 0) {
                if ( activity. phase == 1000) {
                    // aumentar contador; sacudida sólo las tres primeras veces
                    if (++activity. counter < 4) {
                        // Iniciar la animación de sacudida
                        final FrameLayout fragContenedor = activity. findViewById( R.id.fragcontenedor);
                        final Animation shake = AnimationUtils.loadAnimation( activity. context, R.anim.shake_small);
                        fragContenedor.startAnimation(shake);
                    }
                    activity. fadeInLayout();
                }
                else {
                    switch ( activity. phase) {
                        case 1:
                            // Unlike the launchers, this path does not wait for the old scene's
                            // exit sequence to set ready.
                            activity. stage = 0;
                            StringDecryptor.decrypt( -48060674825195L);
                            // Crear e iniciar el fragment con la nueva fase
                            final SceneFragment fragment = SceneFragment. newInstance( activity. introSceneId, (String) activity. messages.get( activity. stage));
                            activity. commitFragment(fragment);
                            break;
                        case 2:
                            // Etapa 1 (amstrad)
                            activity. runOnUiThread( new SceneOneLauncher( activity));
                            break;
                        case 3:
                            // Etapa 2 (amiga)
                            activity. runOnUiThread( new SceneTwoLauncher( activity));
                            break;
                        case 4:
                            // Etapa 3 (oldpc)
                            activity. runOnUiThread( new SceneThreeLauncher( activity));
                            break;
                        case 5:
                            activity. runOnUiThread( new SceneFourLauncher( activity));
                            break;
                        case 6:
                            activity. runOnUiThread( new SceneFiveLauncher( activity));
                            break;
                        case 7:
                            activity. runOnUiThread( new SceneSixLauncher( activity));
                            break;
                        case 8:
                            activity. runOnUiThread( new SceneSevenLauncher( activity));
                            break;
                    }
                }
            }
            // Reprogramar la siguiente comprobación después de 1 ms
            handler. postDelayed( this, 1);
        }
    }
}
