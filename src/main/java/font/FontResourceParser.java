/*
 * Reads a font-family XML resource with an XmlPullParser and turns it into one of two results: a
 * ProviderFontFamily when the root tag carries a provider authority, package and query, or a
 * FontFileFamily with one FontFileEntry per font child. parse finds the root tag and hands it to
 * readFamily. readFamily then either skips all children and loads the certificate arrays through
 * loadCertificates and decodeCertificates, or calls readFont for each font child. skip consumes a
 * tag the parser does not read, nested content included, so parsing resumes at the right depth.
 */
package font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.fenletor.demoeuskal2022.R;

import provider.FontRequest;
import styleable.FontStyleables;

/**
 * The parser for font resource XML.
 */
public final class FontResourceParser {


    /**
     * A resource entry of type "font-family"
     */
    public interface FontFamilyResult {
    }

    /**
     * Font provider based font family
     */
    public static final class ProviderFontFamily implements FontFamilyResult {
        /**
         * Fetch timeout and strategy as read from the XML, defaulting to 500 and 1; note that the
         * constructor takes strategy before timeout.
         */
        public final FontRequest mRequest;
        public final int mTimeoutMs;
        public final int mStrategy;

        public ProviderFontFamily(FontRequest request, int strategy, int timeoutMs) {
            mRequest = request;
            mStrategy = strategy;
            mTimeoutMs = timeoutMs;
        }
    }

    /**
     * A file entry for a file in Resources.
     */
    public static final class FontFileEntry {
        /**
         * String form of the font attribute; resourceId comes from the same attribute.
         */
        public final String fileName;
        /**
         * Weight as parsed, or 400 when unset.
         */
        public int weight;
        /**
         * True only when fontStyle has the value 1.
         */
        public boolean italic;

        /**
         * TTC index of the font
         */
        public int ttcIndex;

        /**
         * A resource identifier of the corresponding font file
         */
        public int resourceId;

        public String variationSettings;

        public FontFileEntry(String fileName, int weight, boolean italic, String variationSettings,
                             int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }

    /**
     * A file based font family
     */
    public static final class FontFileFamily implements FontFamilyResult {
        /**
         * Never empty when built by readFamily, which returns null instead of an empty family.
         */
        public final FontFileEntry[] fonts;

        public FontFileFamily(final FontFileEntry[] fonts) {
            this.fonts = fonts;
        }
    }

    /**
     * Parses the font family, or returns null if there is none.
     */
    public static FontFamilyResult parse(XmlPullParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        int type;
        // Skips the prolog, comments and text up to the first start tag; reaching the end of the
        // document first is reported as an error.
        while((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        // require throws XmlPullParserException unless the current tag is font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFamily(parser, resources);
        } else {
            skip(parser);
            return null;
        }
    }

    private static FontFamilyResult readFamily(XmlPullParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // The fetch strategy defaults to 1 and the timeout to 500 ms.
        TypedArray array = resources.obtainAttributes(attrs, FontStyleables.FONT_FAMILY);
        String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
        int certsId = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int strategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        array.recycle();

        // All three provider attributes must be present; if any one is missing, the family is read
        // as font files instead.
        if (authority != null && providerPackage != null && query != null) {
            // Children of a provider family are consumed without being read.
            while (parser.next() != XmlPullParser.END_TAG) {
                skip(parser);
            }
            final List<List<byte[]>> certs = loadCertificates(resources, certsId);
            return new ProviderFontFamily(new FontRequest(authority, providerPackage, query, certs),
                    strategy, timeoutMs);
        } else {
            ArrayList<FontFileEntry> fonts = new ArrayList<FontFileEntry>();
            while (parser.next() != XmlPullParser.END_TAG) {
                // Text and other events that are not start tags between font tags are passed over.
                if(parser.getEventType() != XmlPullParser.START_TAG) continue;
                if (parser.getName().equals("font")) {
                    fonts.add(readFont(parser, resources));
                } else {
                    skip(parser);
                }
            }
            if (fonts.isEmpty()) {
                return null;
            }
            return new FontFileFamily(fonts.toArray(new FontFileEntry[fonts.size()]));
        }
    }

    private static FontFileEntry readFont(XmlPullParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        TypedArray array = resources.obtainAttributes(attrs, FontStyleables.FONT_FAMILY_FONT);
        // Each attribute is read from the app's name when present, else from the platform's;
        // weight defaults to 400. Italic only when the value equals 1.
        int weight = array.getInt(array.hasValue(R.styleable.FontFamilyFont_fontWeight)
                ? R.styleable.FontFamilyFont_fontWeight : R.styleable.FontFamilyFont_android_fontWeight, 400);
        boolean isItalic = (1 == array.getInt(array.hasValue(R.styleable.FontFamilyFont_fontStyle)
                ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle, 0));

        int ttcIndex = array.getInt(array.hasValue(R.styleable.FontFamilyFont_ttcIndex)
                ? R.styleable.FontFamilyFont_ttcIndex : R.styleable.FontFamilyFont_android_ttcIndex, 0);

        String variationSettings = array.getString(array.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)
                ? R.styleable.FontFamilyFont_fontVariationSettings : R.styleable.FontFamilyFont_android_fontVariationSettings);

        // One chosen index feeds both resourceId and filename, so both describe the same
        // attribute.
        int resourceIndex = array.hasValue(R.styleable.FontFamilyFont_font)
                ? R.styleable.FontFamilyFont_font : R.styleable.FontFamilyFont_android_font;
        int resourceId = array.getResourceId(resourceIndex, 0);

        String filename = array.getString(resourceIndex);

        array.recycle();
        // Consumes any children up to this font's end tag, so the caller's loop resumes after it;
        // a self-closing font tag ends at once.
        while(parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }
        return new FontFileEntry(filename, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Read the certificates.
     *
     * @param resources the resources object
     * @param certificatesId the array resource id holding the certificates, or 0 for none
     * @return the list of read certificates
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int certificatesId) {
        // 0 means no certificates attribute was given, since readFamily uses 0 as the default.
        if(certificatesId == 0) {
            return Collections.emptyList();
        }
        final TypedArray typedArray = resources.obtainTypedArray(certificatesId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            // an array of arrays
            ArrayList<List<byte[]>> result = new ArrayList<List<byte[]>>();
            // The type of the first item decides the layout. With references, each item names a
            // string array that becomes its own certificate set; otherwise the array itself is one
            // set. For example, two references give a list of two lists.
            if(typedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); ++i) {
                    final int resourceId = typedArray.getResourceId(i, 0);
                    // Entries that resolve to 0 are left out, so the result can hold fewer sets
                    // than the array has items.
                    if (resourceId == 0) {
                        continue;
                    }
                    result.add(decodeCertificates(resources.getStringArray(resourceId)));
                }
            } else {
                result.add(decodeCertificates(resources.getStringArray(certificatesId)));
            }
            return result;
        } finally {
            // Recycled on every path, including the early empty return and exceptions.
            typedArray.recycle();
        }
    }

    /**
     * Must be called with the parser on a start tag, since depth 1 counts that tag. For
     * <a><b/></a> starting at <a>, depth goes 2, 1, 0 and the parser stops on </a>.
     */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while(depth > 0) {
            switch(parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Each base64 string becomes one byte array, in input order; Base64.decode throws
     * IllegalArgumentException on malformed input, which aborts the whole call.
     */
    public static List<byte[]> decodeCertificates(String[] certificates) {
        final List<byte[]> signatures = new ArrayList<byte[]>();
        for(String certificate : certificates) {
            // Decode from base64
            signatures.add(Base64.decode(certificate, Base64.DEFAULT));
        }
        return signatures;
    }
}
