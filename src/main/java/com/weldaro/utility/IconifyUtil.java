/*
 * Builds Iconify IconDrawable icons from a glyph key and either sets them on an action bar or
 * ImageView or returns them.
 */
package com.weldaro.utility;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

public class IconifyUtil {

    /**
     * Color is a color resource id passed to colorRes; null falls back to white.
     */
    public static void ActionBar(Activity activity, ActionBar actionBar, String Glyph, @Nullable Integer Color) {
        actionBar.setIcon(
                new IconDrawable(activity, Glyph)
                        .colorRes(Color != null ? Color : android.R.color.white)
                        .actionBarSize());
    }

    /**
     * MaxSize is unboxed for the zero check, so null throws NullPointerException; 0 falls back to
     * 45 px.
     */
    public static void ImageView(Activity activity, ImageView imageView, String Glyph, @Nullable Integer Color, @Nullable Integer MaxSize) {
        imageView.setImageDrawable(
                new IconDrawable(activity, Glyph)
                        .colorRes(Color != null ? Color : android.R.color.white)
                        .sizePx(MaxSize != 0 ? MaxSize : 45));
    }

    /**
     * A null glyph gives the lock icon; either way the icon is white at action bar size.
     */
    public static Drawable getImageView(Activity activity,  String Glyph) {
        if (Glyph!= null)
            return new IconDrawable(activity, Glyph)
                    .colorRes(android.R.color.white)
                    .actionBarSize();
        else
            return new IconDrawable(activity, FontAwesomeIcons.fa_lock)
                    .colorRes(android.R.color.white)
                    .actionBarSize();
    }

    /**
     * Same lock fallback as getImageView, with the drawable set straight on the view.
     */
    public static void ImageView(Activity activity, ImageView imageView,  String Glyph) {
        if (Glyph!= null)
            imageView.setImageDrawable(
                    new IconDrawable(activity, Glyph)
                            .colorRes(android.R.color.white)
                            .actionBarSize());
        else
            imageView.setImageDrawable(
                    new IconDrawable(activity, FontAwesomeIcons.fa_lock)
                            .colorRes(android.R.color.white)
                            .actionBarSize());
    }

}
