package com.solbetia.yoteshin.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose side pages, shown in its padding, can be scaled down and faded out.
 */
public class EnchantedViewPager extends ViewPager {

    /**
     * Defaults are fade on and scale off. useScale and removeAlpha change them, and nothing
     * changes them back.
     */
    private boolean scale = false;
    private boolean alpha = true;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Padding puts the centred page at position paddingLeft / client width, not 0. With width
        // 1000 and 100 padding on each side that is 0.125. At offset 1 and beyond, a page gets
        // scaleY 0.85 and alpha 0.5.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 0 for the centred page, 1 and more for the pages beside it.
                float offset = Math.min(1f, Math.abs(position - (float) getPaddingLeft() / (getWidth() - getPaddingLeft() - getPaddingRight())));
                if (scale) {
                    page.setScaleY(1f - 0.15f * offset);
                }
                if (alpha) {
                    page.setAlpha(1f - 0.5f * offset);
                }
            }
        });
    }

    public void useScale() {
        scale = true;
    }

    public void removeAlpha() {
        alpha = false;
    }
}
