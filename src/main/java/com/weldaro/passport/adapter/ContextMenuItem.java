/*
 * Holds the data for one context menu entry: label text, an id, an icon given as a Font Awesome
 * glyph, a Drawable or both, their colors and a selected flag. The four constructors each fill a
 * different subset of fields. Anything a constructor leaves out keeps its Java default (null, 0 or
 * false) until a setter changes it, and selected changes only through setSelected.
 */
package com.weldaro.passport.adapter;

import android.graphics.drawable.Drawable;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;

public class ContextMenuItem{
    public String text;
    public Drawable drawable;
    public int id;
    public FontAwesomeIcons fontAwesomeIcons;
    public int drawableColor;
    public int textColor;
    public boolean selected;

    /**
     * Glyph-only form: drawable stays null and both colors stay 0.
     */
    public ContextMenuItem(FontAwesomeIcons fontAwesomeIcons, String text, int id) {
        this.text = text;
        this.id = id;
        this.fontAwesomeIcons = fontAwesomeIcons;
    }

    /**
     * Drawable-only form: fontAwesomeIcons stays null and both colors stay 0.
     */
    public ContextMenuItem(Drawable drawable, String text, int id) {
        this.drawable = drawable;
        this.text = text;
        this.id = id;
    }

    public ContextMenuItem(FontAwesomeIcons fontAwesomeIcons, Drawable drawable, int drawableColor, String text, int textColor, int id) {
        this.drawable = drawable;
        this.text = text;
        this.id = id;
        this.textColor = textColor;
        this.drawableColor = drawableColor;
        this.fontAwesomeIcons = fontAwesomeIcons;
    }

    /**
     * Same fields as the six-argument form but with no Drawable argument, so drawable keeps its
     * default of null.
     */
    public ContextMenuItem(FontAwesomeIcons fontAwesomeIcons, int drawableColor, String text, int textColor, int id) {
        this.drawable = this.drawable;
        this.text = text;
        this.id = id;
        this.textColor = textColor;
        this.drawableColor = drawableColor;
        this.fontAwesomeIcons = fontAwesomeIcons;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getDrawableColor() {
        return drawableColor;
    }

    public FontAwesomeIcons getFontAwesomeIcons() {
        return fontAwesomeIcons;
    }

    public int getId() {
        return id;
    }

    public boolean getSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setDrawableColor(int drawableColor) {
        this.drawableColor = drawableColor;
    }

    public void setFontAwesomeIcons(FontAwesomeIcons fontAwesomeIcons) {
        this.fontAwesomeIcons = fontAwesomeIcons;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
