package styleable;

import com.fenletor.demoeuskal2022.R;

/**
 * The attributes that FontResourceParser reads, in ascending id order (res/values/attrs.xml):
 * FONT_FAMILY 0 authority, 1 certificates, 2 and 3 the values read as style and weight, 4 package,
 * 5 query; FONT_FAMILY_FONT 0 to 4 the platform's font, fontWeight, fontStyle, ttcIndex and
 * fontVariationSettings, 5 to 9 the app's font, fontStyle, fontVariationSettings, fontWeight and
 * ttcIndex.
 */
public final class FontStyleables {
    public static final int[] FONT_FAMILY = R.styleable.FontFamily;
    public static final int[] FONT_FAMILY_FONT = R.styleable.FontFamilyFont;
}
