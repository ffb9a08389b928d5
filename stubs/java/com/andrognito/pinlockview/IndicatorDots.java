/*
 * Stand-in for the PinLockView library, which no registry serves. One dot per PIN digit, filled
 * for each digit typed so far.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class IndicatorDots extends TextView {

    public @interface IndicatorType {
        int FILL_WITH_ANIMATION = 1;
    }

    public int indicatorType;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        update(0);
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
    }

    void update(int filled) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < PinLockView.PIN_LENGTH; i++) {
            dots.append(i < filled ? '\u25CF' : '\u25CB');
        }
        setText(dots);
    }
}
