/*
 * An empty Drawable for places that need a Drawable but should paint nothing.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;

/**
 * Draws nothing and ignores alpha and color filter.
 */
public final class PlainDrawable extends BaseDrawable {

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // UNKNOWN, because there are no pixels whose opacity could be stated.
        return PixelFormat.UNKNOWN;
    }
}
