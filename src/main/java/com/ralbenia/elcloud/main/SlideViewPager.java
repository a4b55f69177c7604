/*
 * A ViewPager built only from layout XML; it has that one constructor and no behaviour of its own.
 */
package com.ralbenia.elcloud.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SlideViewPager extends ViewPager {
    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
