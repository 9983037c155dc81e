/*
 * Draws text with a soft outline and a drop shadow. Each onDraw paints the text twice: first as a
 * blurred stroke in outlineColor with no shadow, then as a plain fill in the stored textColor with
 * the shadow fields applied. The setTextColor overrides keep textColor in step with callers, while
 * the internal color switches go through super so they leave it untouched.
 */
package com.fenletor.baseopengl2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws a blurred outline under its text.
 */

public class TextViewOutline extends TextView {

    public int textColor;
    public int outlineColor;
    public int outlineSize;

    /**
     * The shadow for the fill pass is a 30 px radius, offset 15 px right and 15 px down, in opaque
     * black.
     */
    public float shadowRadius=30.0f;
    public float shadowDx=15.0f;
    public float shadowDy=15.0f;
    public int shadowColor= 0xFF000000;


    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
    }

    private void setAttributes(AttributeSet attrs) {
        // The attributes are not read: outline width 5 and opaque black are fixed, and textColor
        // takes whatever color the view already has.
        outlineSize=5;
        outlineColor=0xFF000000;
        textColor = getCurrentTextColor();
    }

    public final void applyOutlinePaint() {
        Paint p=this.getPaint();

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(outlineSize);

        // use the parent setTextColor so the stored text color is kept
        super.setTextColor(outlineColor);
        super.setShadowLayer(0.0f,0.0f,0.0f,0);

        // The blur scales with text size: 60 px text gives a 2 px blur and 30 px text gives a 1 px
        // blur.
        float s=getTextSize()/30;
        MaskFilter m=new BlurMaskFilter(s, BlurMaskFilter.Blur.NORMAL);
        p.setMaskFilter(m);
    }

    /**
     * Only stores the value, which takes effect at the next onMeasure or onDraw.
     */
    public void setOutlineSize(int s) {
        this.outlineSize=s;
    }

    public void setOutlineColor(int c) {
        this.outlineColor=c;
    }


    @Override
    public final void onDraw(Canvas canvas)  {
        applyOutlinePaint();
        super.onDraw(canvas);

        Paint p=this.getPaint();
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(0);

        // draw over, with normal configuration :
        super.setTextColor(textColor);
        super.setShadowLayer(shadowRadius,shadowDx,shadowDy,shadowColor);
        p.setMaskFilter(null);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyOutlinePaint();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTextColor(int c) {
        super.setTextColor(c);
        textColor=c;
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // The same for a color state list: the view's current color is the one onDraw restores.
        super.setTextColor(colors);
        textColor=getCurrentTextColor();
    }
}
