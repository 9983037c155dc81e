/*
 * Abstract Drawable base that adds no members; subclasses implement Drawable's abstract methods.
 */
package drawable;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {
}
