/*
 * Shows a grid of ContextMenuItem entries inside a LinearLayout by inflating a layout that holds a
 * GridView and feeding it a ContextMenuAdapter. Each constructor reads the styled example
 * attributes into fields and sets up a TextPaint in init, then inflates and attaches the grid once
 * in setup. onDraw installs a one-item Home adapter when no menu has been set. showContextMenu
 * replaces the adapter and click listener, and first gives every item that lacks a drawable an
 * icon built from its font icon.
 */
package com.weldaro.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldaro.passport.R;
import com.weldaro.passport.adapter.ContextMenuAdapter;
import com.weldaro.passport.adapter.ContextMenuItem;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;
import java.util.List;

public class KontextMenu extends LinearLayout {

    /**
     * Example attributes read from the KontextMenu styleable in init; when an attribute is absent,
     * the color stays red and the dimension stays 0.
     */
    public String mExampleString;
    public int mExampleColor = Color.RED;
    public float mExampleDimension = 0;
    public Drawable mExampleDrawable;

    public TextPaint mTextPaint;
    public float mTextWidth;
    public float mTextHeight;
    /**
     * A non-null inflater marks that setup has already inflated and attached the grid layout, so
     * later setup calls do nothing.
     */
    public LayoutInflater inflater;
    public View rootView;
    public RelativeLayout llGrid;
    public GridView listView;
    public ContextMenuAdapter adapter;

    /**
     * Every constructor runs init before setup, so attributes and the text paint are ready before
     * the grid layout is inflated and attached.
     */
    public KontextMenu(Context context) {
        super(context);
        init(null, 0);
        setup(null);
    }

    public KontextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
        setup(null);
    }

    public KontextMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
        setup(null);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.KontextMenu, defStyle, 0);

        // getString returns null when the attribute is unset; invalidateTextPaintAndMeasurements
        // treats a null string as width 0.
        mExampleString = a.getString(
                R.styleable.KontextMenu_exampleString);
        mExampleColor = a.getColor(
                R.styleable.KontextMenu_exampleColor,
                mExampleColor);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        mExampleDimension = a.getDimension(
                R.styleable.KontextMenu_exampleDimension,
                mExampleDimension);

        if (a.hasValue(R.styleable.KontextMenu_exampleDrawable)) {
            mExampleDrawable = a.getDrawable(
                    R.styleable.KontextMenu_exampleDrawable);
            // The callback lets the drawable ask this view to redraw when its state changes.
            mExampleDrawable.setCallback(this);
        }

        // The TypedArray must be recycled once read; every value needed is already copied into
        // fields.
        a.recycle();

        // Set up a default TextPaint object
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        // Update TextPaint and text measurements from attributes
        invalidateTextPaintAndMeasurements();
    }

    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(mExampleDimension);
        mTextPaint.setColor(mExampleColor);
        mTextWidth = mExampleString == null ? 0 : mTextPaint.measureText(mExampleString);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Height takes only the font metrics' bottom, the distance below the baseline, not the
        // full line height.
        mTextHeight = fontMetrics.bottom;
    }

    public String getExampleString() {
        return mExampleString;
    }

    /**
     * Each text-related setter recomputes paint size, color and measurements at once, so the
     * fields never lag behind the stored value.
     */
    public void setExampleString(String exampleString) {
        mExampleString = exampleString;
        invalidateTextPaintAndMeasurements();
    }

    public int getExampleColor() {
        return mExampleColor;
    }

    public void setExampleColor(int exampleColor) {
        mExampleColor = exampleColor;
        invalidateTextPaintAndMeasurements();
    }

    public float getExampleDimension() {
        return mExampleDimension;
    }

    public void setExampleDimension(float exampleDimension) {
        mExampleDimension = exampleDimension;
        invalidateTextPaintAndMeasurements();
    }

    public Drawable getExampleDrawable() {
        return mExampleDrawable;
    }

    /**
     * No re-measuring here, since the drawable has no part in the text metrics.
     */
    public void setExampleDrawable(Drawable exampleDrawable) {
        mExampleDrawable = exampleDrawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // After the first inflation this call does nothing, because inflater is already set.
        setup(null);

        // The Home list is only the default; a menu set through showContextMenu is kept.
        if (adapter == null) {
            // getDesignLayout builds a single Home item with color 0; no IconDrawable is attached
            // on this path, unlike in showContextMenu.
            adapter = new ContextMenuAdapter(getContext(), getDesignLayout());
            listView.setAdapter(adapter);
        }
        // The grid is drawn straight into this view's canvas.
        listView.draw(canvas);
    }

    private void setup(final AttributeSet attrs) {
        // Inflate the grid layout only once
        if (inflater == null) {
            this.setElevation(2);
            inflater = LayoutInflater.from(getContext());
            // Inflating with a null root ignores the layout params of the XML root, so addView
            // gives rootView default LinearLayout params.
            rootView = inflater.inflate(R.layout.kontext_menu_view, null, false);
            llGrid = (RelativeLayout) rootView.findViewById(R.id.ll_grid_view);
            listView = (GridView) rootView.findViewById(R.id.grid_view);
            listView.setVisibility(VISIBLE);
            addView(rootView);
        }
    }

    private List<ContextMenuItem> getDesignLayout() {
        List<ContextMenuItem> itemsList = new ArrayList<>();
        ContextMenuItem item = new ContextMenuItem(FontAwesomeIcons.fa_home, "Home", 0);
        itemsList.add(item);

        return itemsList;
    }

    public void showContextMenu(List<ContextMenuItem> itemList, AdapterView.OnItemClickListener listItemlistener) {
        // Only the GridView's adapter is cleared; the adapter field keeps its old value, so onDraw
        // puts back the Home default only if no menu was ever set.
        if (itemList == null) {
            listView.setAdapter(null);
        } else {
            for (ContextMenuItem item : itemList) {
                // Items that already have a drawable keep it; the others are changed in place, so
                // the caller's item objects gain the icon.
                if (item.getDrawable() == null) {
                    // A drawable color of 0 selects the whiteColor resource; any other value is
                    // passed to colorRes and therefore used as a color resource id.
                    int color = (item.getDrawableColor() == 0) ? com.weldaro.utility.R.color.whiteColor : item.getDrawableColor();
                    Drawable myIcon = new IconDrawable(getContext(), item.getFontAwesomeIcons())
                            .colorRes(color)
                            .actionBarSize();
                    item.setDrawable(myIcon);
                }
            }
            // Each call builds a new adapter and replaces any earlier one, including the Home
            // default, and the click listener is replaced as well.
            adapter = new ContextMenuAdapter(getContext(), itemList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(listItemlistener);
        }
    }
}
