/*
 * Inflates the layout's TextViewOutline under Robolectric, draws it to an offscreen bitmap and
 * checks that drawing leaves the view's text colour and paint as they were set, first for a plain
 * colour and then for a ColorStateList.
 */
package com.fenletor.baseopengl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import com.fenletor.demoeuskal2022.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewOutlineTest {

    @Test
    public void drawingTheOutlineKeepsTheTextsOwnColourAndPaint() {
        // Inflated with no parent; the cast fails if R.id.textView in this layout is not a
        // TextViewOutline.
        final TextViewOutline view = (TextViewOutline) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragescena3, null).findViewById(R.id.textView);
        view.setText("Hola");
        view.setTextColor(Color.YELLOW);
        // Measure and layout give the view its 300 by 100 size before draw, the same size as the
        // bitmap it is drawn into.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 100);
        view.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.YELLOW, view.getCurrentTextColor());
        // After draw the paint must be back to FILL style with no mask filter.
        assertEquals(Paint.Style.FILL, view.getPaint().getStyle());
        assertNull(view.getPaint().getMaskFilter());
        // A colour set as a state list is kept the same way.
        view.setTextColor(ColorStateList.valueOf(Color.CYAN));
        view.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.CYAN, view.getCurrentTextColor());
    }
}
