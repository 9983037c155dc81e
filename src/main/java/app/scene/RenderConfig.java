/*
 * Plain mutable holder that SceneRenderer reads on every frame; nothing here checks the values.
 */
package app.scene;

/** The fade of a SceneRenderer: toward targetLevel over duration ms, while fadingIn or fadingOut. */
public final class RenderConfig {
    public int duration;
    public float targetLevel;
    public boolean fadingIn;
    public boolean fadingOut;
}
