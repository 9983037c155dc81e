package app.scene;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

/**
 * Al tocar el glView alterna la visibilidad del tablón y de la imagen de fondo,
 * ajustando los márgenes del glView. No actúa en la etapa 0.
 */
public final class LayoutToggleClickListener implements View.OnClickListener {
    public final SceneFragment scene;
    public final LinearLayout layout;
    public LayoutToggleClickListener ( SceneFragment scene,  LinearLayout layout) {
        this.scene = scene;
        this.layout = layout;
    }
    @Override
    public void onClick(View v) {
        // Stage 0 ignores taps entirely, before any shake.
        final MainActivity activity = scene.activity;
        // No hacer nada durante la etapa inicial (0)
        if (activity.stage == 0) {
            return;
        }
        // Aplicar la animación shake_small al tocar el glView
        FrameLayout fragContenedor = activity.findViewById(R.id.fragcontenedor);
        // The shake plays on every tap after stage 0, even when layout is null and nothing
        // toggles.
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_small);
        fragContenedor.startAnimation(shake);

        // Toggle del tablón según su visibilidad actual
        if (layout != null){
            // isShown() is true only if the view and all its ancestors are visible, so a hidden
            // parent also leads to the show branch.
            if (layout.isShown()) {
                // Tablón visible → ocultar tablón e imagen y quitar márgenes del glView
                layout.setVisibility(View.GONE);
                scene.backgroundImage.setVisibility(View.GONE);
                LinearLayout.LayoutParams contlayoutParams = (LinearLayout.LayoutParams) scene.glView.getLayoutParams();
                // With the board hidden, the glView gets no margins.
                contlayoutParams.setMargins(0, 0, 0, 0);
            } else {
                // Tablón oculto → mostrar tablón e imagen y aplicar márgenes al glView
                layout.setVisibility(View.VISIBLE);
                scene.backgroundImage.setVisibility(View.VISIBLE);
            
                LinearLayout.LayoutParams contlayoutParams = (LinearLayout.LayoutParams) scene.glView.getLayoutParams();
            
                // The dimension in pixels is divided by densityDpi/160. For example, 48 px at 480
                // dpi gives 48 / 3 = 16 px of margin.
                int topMargin = (int)(scene.getResources().getDimension(R.dimen.paddingsuperior) / (activity.getResources().getDisplayMetrics().densityDpi / 160f));
                int bottomMargin = (int)(scene.getResources().getDimension(R.dimen.paddinginferior) / (activity.getResources().getDisplayMetrics().densityDpi / 160f));
               
                contlayoutParams.setMargins(0, topMargin, 0, bottomMargin);
            }
        }
    }
}
