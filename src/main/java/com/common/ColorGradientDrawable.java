/*
 * A GradientDrawable built straight from an orientation and colour stops, with nothing added.
 */
package com.common;

import android.graphics.drawable.GradientDrawable;

public class ColorGradientDrawable extends GradientDrawable {

    public ColorGradientDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }
}
