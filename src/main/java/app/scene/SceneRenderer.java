/*
 * Clears the GL surface each frame to a blue tint scaled by level, moving level toward
 * renderConfig.targetLevel while either fade flag is set. Each step is the time since the previous
 * frame divided by duration, so a full 0-to-1 fade takes duration ms whatever the frame rate, e.g.
 * duration 1500 and frames 750 ms apart take level from 0 to 0.5. The first frame only records its
 * time.
 */
package app.scene;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a scene's GL layer. The scene's own art is missing, so it draws a placeholder: the surface
 * cleared to one colour at the current level, which fades as renderConfig sets.
 */
public final class SceneRenderer implements GLSurfaceView.Renderer {
    public final RenderConfig renderConfig = new RenderConfig();
    /** From 0, nothing shown, to 1, fully shown. */
    public float level;
    /**
     * Zero means no frame has been drawn yet, which is why the first frame cannot step.
     */
    private long lastFrame;

    public SceneRenderer(Context context, String sceneId) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        final long now = SystemClock.uptimeMillis();
        final RenderConfig cfg = renderConfig;
        if ((cfg.fadingIn || cfg.fadingOut) && lastFrame != 0) {
            // A whole fade, from 0 to 1 or back, takes duration ms.
            final float step = cfg.duration > 0 ? (now - lastFrame) / (float) cfg.duration : 1f;
            // Clamping at targetLevel keeps the level from overshooting; when it already equals
            // the target, the else branch leaves it unchanged.
            level = level < cfg.targetLevel ? Math.min(cfg.targetLevel, level + step)
                    : Math.max(cfg.targetLevel, level - step);
        }
        // Updated on every frame, fading or not, so a fade that begins later measures its first
        // step from the last drawn frame.
        lastFrame = now;
        GLES20.glClearColor(0.1f * level, 0.6f * level, 0.9f * level, level);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
