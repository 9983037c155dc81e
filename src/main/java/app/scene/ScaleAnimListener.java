/*
 * Chains the background zoom after its fade-in. When the fade on backgroundImage ends, this starts
 * a 4.5 s eased scale to the scene's zoomFactor, around the pivot already set on the view.
 */
package app.scene;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ScaleAnimListener implements Animator.AnimatorListener {
    public final SceneFragment scene;
    public ScaleAnimListener ( SceneFragment scene) { this.scene = scene; }
    @Override public void onAnimationStart(Animator animator) {}
    @Override public void onAnimationRepeat(Animator animator) {}
    @Override public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        scene.backgroundImage.animate()
            .scaleX( scene.zoomFactor)
            .scaleY( scene.zoomFactor)
            .setDuration(4500) // 4,5 segundos de animación
            .setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
