package app.scene;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.fenletor.demoeuskal2022.R;

/** Hace aparecer gradualmente la imagen de toque. */
public final class FadeInImageRunnable implements Runnable {
    public final SceneFragment scene; 
    public FadeInImageRunnable ( SceneFragment scene) { this.scene = scene; }

    @Override
    public void run() {
        // This runs only for stages 1 and 5, six seconds after the view is built.
        final ImageView imageView = scene.rootView.findViewById(R.id.imagentoque);
        // Asegurarse de que la imagen esté visible y con alpha 0
        imageView.setAlpha(0f);
        // The image starts transparent at 1.4x and shrinks to 1.0x while fading in over 2500 ms.
        // FadeOutListener reverses this.
        imageView.setScaleX(1.4f);
        imageView.setScaleY(1.4f);
        imageView.setVisibility(View.VISIBLE);
        // Animar la aparición gradual
        imageView.animate()
            .alpha(1.0f)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setDuration(2500)
            .setListener(new FadeOutListener(imageView));
    }
}
