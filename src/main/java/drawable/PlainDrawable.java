package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;

/**
 * Draws nothing and ignores alpha and color filter. Opacity 0 is PixelFormat.UNKNOWN.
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
        return 0;
    }
}
