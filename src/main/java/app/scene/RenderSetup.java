package app.scene;

/** Activa la transición de entrada del renderer. */
public final class RenderSetup implements Runnable {
    public final SceneFragment scene;
    public RenderSetup ( SceneFragment scene) { this.scene = scene; }
    @Override
    public void run() {
        final RenderConfig cfg = scene.renderer.renderConfig;
        // Fades the render in to level 1 over 1500 ms. runExitSequence sets the same fields
        // toward level 0.
        cfg.duration = 1500; cfg.targetLevel = 1; cfg.fadingOut = false; cfg.fadingIn = true;
    }
}
