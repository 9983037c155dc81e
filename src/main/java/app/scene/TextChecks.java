/*
 * Two static predicates used by the scene code, one on text and one on the device's configuration.
 */
package app.scene;

import android.content.Context;
import android.content.res.Configuration;

/** Checks on the scene's text and on the device. */
public final class TextChecks {

    /** True for a text with at least one character. */
    public static boolean isNotEmpty(String text) {
        // Both null and "" give false; a single space counts as text.
        return text != null && text.length() > 0;
    }

    /** True on a large screen or bigger. */
    public static boolean isTablet(Context context) {
        // Keeps only the size bits of screenLayout; the size constants rise with size, so large
        // and xlarge both pass.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
