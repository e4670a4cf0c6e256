// Stand-in for IndicatorSeekBar (com.warkiz.widget), which no registry serves:
// a plain seek bar from 0 to android:max, one tick per step.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTickCount() {
        return getMax() + 1;
    }
}
