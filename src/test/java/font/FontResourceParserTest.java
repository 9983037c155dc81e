/*
 * Checks FontResourceParser.parse on the app's XML resources. A provider family must give its
 * request fields, certificate bytes, strategy and timeout, and a file family must give one entry
 * per font with its attributes. A family with no fonts gives null, and a root that is not a family
 * makes parse throw XmlPullParserException.
 */
package font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;

import com.fenletor.demoeuskal2022.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class FontResourceParserTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    /**
     * Hands parse an XmlResourceParser for the given resource id together with the Resources it
     * came from.
     */
    private FontResourceParser.FontFamilyResult parse(int xml) throws Exception {
        return FontResourceParser.parse(resources.getXml(xml), resources);
    }

    @Test
    public void aProviderFamilyGivesItsRequestAndCertificates() throws Exception {
        // The cast throws ClassCastException, failing the test, if parse gives another family
        // type.
        final FontResourceParser.ProviderFontFamily family =
                (FontResourceParser.ProviderFontFamily) parse(R.xml.font_provider);
        assertEquals("fonts.authority", family.mRequest.mProviderAuthority);
        assertEquals("fonts.package", family.mRequest.mProviderPackage);
        assertEquals("name=Sans", family.mRequest.mQuery);
        assertEquals(1, family.mRequest.mCertificates.size());
        // Certificates are a list of lists of byte arrays; this reads the first array of the first
        // list.
        assertArrayEquals(new byte[] {1, 2, 3}, family.mRequest.mCertificates.get(0).get(0));
        assertEquals(1, family.mStrategy);
        assertEquals(500, family.mTimeoutMs);
    }

    @Test
    public void aFileFamilyGivesEachFontThePlatformsOrTheAppsAttributes() throws Exception {
        final FontResourceParser.FontFileEntry[] fonts = ((FontResourceParser.FontFileFamily) parse(R.xml.font_files)).fonts;
        assertEquals(2, fonts.length);
        assertEquals(300, fonts[0].weight);
        assertTrue(fonts[0].italic);
        assertEquals(1, fonts[0].ttcIndex);
        assertEquals("'wdth' 80", fonts[0].variationSettings);
        assertEquals(R.drawable.amiga, fonts[0].resourceId);
        // The app's attribute wins over the platform's where both are given.
        assertEquals(700, fonts[1].weight);
        assertFalse(fonts[1].italic);
        assertEquals(2, fonts[1].ttcIndex);
        assertEquals("'wght' 700", fonts[1].variationSettings);
        assertEquals(R.drawable.amstrad, fonts[1].resourceId);
        // Only the end of fileName is compared, here the name of the amstrad resource file.
        assertTrue(fonts[1].fileName.endsWith("amstrad.png"));
    }

    @Test
    public void aFamilyWithoutFontsIsNullAndAnotherRootThrows() throws Exception {
        assertNull(parse(R.xml.font_empty));
        // fail() is reached only if parse returns; any exception other than XmlPullParserException
        // escapes and also fails the test.
        try {
            parse(R.xml.not_a_family);
            fail();
        } catch (XmlPullParserException expected) {
        }
    }
}
