/*
 * Describes the Ionicons font for Iconify: the TTF asset path, with every IoniconsIcons constant
 * as its characters.
 */
package com.joanzapata.iconify;

import com.joanzapata.iconify.fonts.IoniconsIcons;

public class IoniconsModule implements IconFontDescriptor {

    @Override public String ttfFileName() {
        return "iconify/android-iconify-ionicons.ttf";
    }

    @Override public Icon[] characters() {
        return IoniconsIcons.values();
    }
}
