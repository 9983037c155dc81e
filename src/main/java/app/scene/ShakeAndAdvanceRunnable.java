/*
 * Plays the full shake animation on the fragment container and then calls activity.fadeInLayout.
 * Unlike the timed 1000 event, it uses R.anim.shake rather than shake_small and has no count
 * limit.
 */
package app.scene;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

/** Runnable que aplica el efecto shake al fragcontenedor y llama a fadeInLayout. */
public final class ShakeAndAdvanceRunnable implements Runnable {
    public final MainActivity activity;
    public ShakeAndAdvanceRunnable ( MainActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        final FrameLayout fragContenedor = activity.findViewById( R.id.fragcontenedor);
        final Animation shake = AnimationUtils.loadAnimation( activity.context, R.anim.shake);
        fragContenedor.startAnimation(shake);
        activity.fadeInLayout();
    }
}
