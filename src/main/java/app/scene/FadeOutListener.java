package app.scene;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

/**
 * Reverses the fade-in: after 500 ms, returns to alpha 0 and 1.4x scale over 1000 ms.
 */
public final class FadeOutListener implements Animator.AnimatorListener {
    public final ImageView view; 
    public FadeOutListener ( ImageView view) { this.view = view; }
    @Override public void onAnimationStart(Animator animator) {}
    /**
     * A view's animate() reuses one animator, so the listener is cleared; otherwise the end of
     * this fade-out would call here again.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // Después de que la imagen aparezca, esperar y luego desvanecerla
        // con una animación suave (1 segundo)
        view.animate()
            .alpha(0f)
            .scaleX(1.4f)
            .scaleY(1.4f)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setDuration(1000)  // Desvanecimiento de 1 segundo
            .setStartDelay(500)  // Esperar medio segundo antes de iniciar el desvanecimiento
            .setListener(null);
    }
    @Override public void onAnimationCancel(Animator animator) {}
    @Override public void onAnimationRepeat(Animator animator) {}
}
