package font;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/**
 * Turns typeface callbacks into runnables posted on a handler.
 */
public abstract class TypefaceCallback {

    /**
     * Called when the Typeface is ready
     *
     * @param typeface the retrieved Typeface
     */
    public abstract void onTypefaceRetrieved(Typeface typeface);

    /**
     * Always posts, so onTypefaceRetrieved never runs inline in the caller. A null handler means
     * the main looper.
     */
    public final void dispatchTypeface(final Typeface typeface, Handler handler) {
        // Pick the handler for main thread
        if (handler==null) {
            handler=new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                onTypefaceRetrieved(typeface);
            }
        });
    }

    /**
     * A null handler means the main looper, as in dispatchTypeface.
     */
    public final void dispatchReason(final int reason, Handler handler) {
        // Pick the handler for main thread
        if (handler==null) {
            handler=new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // failures are not reported
            }
        });

    }
}
