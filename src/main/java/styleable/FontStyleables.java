/*
 * Gives R.styleable's FontFamily and FontFamilyFont arrays constant names; the arrays are the same
 * objects, so writing into one changes it everywhere.
 */
package styleable;

import com.fenletor.demoeuskal2022.R;

/**
 * The attributes that FontResourceParser reads (res/values/attrs.xml), at the indices that
 * R.styleable names.
 */
public final class FontStyleables {
    public static final int[] FONT_FAMILY = R.styleable.FontFamily;
    public static final int[] FONT_FAMILY_FONT = R.styleable.FontFamilyFont;
}
