/*
 * A singleton holds a spinner overlay that a screen supplies through setViews. The show methods
 * store up to three trimmed title lines, write them into the views and make the overlay visible,
 * while hide sets it to GONE. Every view access is null-checked, so calls made before setViews
 * only update the stored titles. The activity, cancel, type, cancelable and feedback arguments of
 * show are not read here.
 */
package com.weldaro.utility;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CircularSpinner {

    public static final CircularSpinner INSTANCE = new CircularSpinner();
    public RelativeLayout viewGroup;
    public TextView fontTextViewTop;
    public TextView fontTextViewMiddle;
    public TextView fontTextViewBottom;
    public String mTitleTop;
    public String mTitleMiddle;
    public String mTitleBottom;

    public static CircularSpinner getInstance() {
        return INSTANCE;
    }

    public void hide() {

        if (viewGroup != null)
            viewGroup.setVisibility(View.GONE);
    }

    public void setTitle(String topTitle, String middleTitle, String bottomTitle) {

        if (fontTextViewTop != null)
            fontTextViewTop.setText(topTitle);
        if (fontTextViewMiddle != null)
            fontTextViewMiddle.setText(middleTitle);
        if (fontTextViewBottom != null)
            fontTextViewBottom.setText(bottomTitle);
    }

    /**
     * vg must not be null, because setClickable is called on it without a check.
     */
    public void setViews(RelativeLayout vg, TextView top, TextView middle, TextView bottom) {

        viewGroup = vg;

        fontTextViewTop = top;
        fontTextViewMiddle = middle;
        fontTextViewBottom = bottom;

        // A clickable overlay consumes touches, so views beneath it do not receive them while it
        // is visible.
        viewGroup.setClickable(true);
    }

    /**
     * The top and bottom view references from any earlier three-view call stay in place;
     * setTitle(String) blanks them.
     */
    public void setViews(RelativeLayout vg, TextView middle) {

        viewGroup = vg;

        fontTextViewMiddle = middle;

        viewGroup.setClickable(true);
    }

    public void show(Activity activity, String title, boolean

            cancel, SpinType type, boolean cancelable, Object activityFeedback
    ) {

        // A null title becomes an empty string, and padding is trimmed, e.g. "  Loading " shows as
        // "Loading".
        mTitleMiddle = title == null ? "" : title.trim();
        setTitle(mTitleMiddle);

        if (viewGroup != null)
            viewGroup.setVisibility(View.VISIBLE);
    }

    public void show(Activity activity, String topTitle, String middleTitle, String bottomTitle, boolean cancel,
                     SpinType type, boolean cancelable, Object activityFeedback) {

        mTitleTop = topTitle == null ? "" : topTitle.trim();
        mTitleMiddle = middleTitle == null ? "" : middleTitle.trim();
        mTitleBottom = bottomTitle == null ? "" : bottomTitle.trim();

        setTitle(mTitleTop, mTitleMiddle, mTitleBottom);

        if (viewGroup != null)
            viewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Only the text changes here; visibility is untouched, so a hidden overlay stays hidden.
     */
    public void show(String title) {

        mTitleMiddle = title == null ? "" : title.trim();
        setTitle(mTitleMiddle);
    }

    public void setTitle(String title) {

        /** top title is always empty **/
        if (fontTextViewTop != null)
            fontTextViewTop.setText("");

        if (fontTextViewMiddle != null)
            fontTextViewMiddle.setText(title);

        /** bottom title is always empty **/
        if (fontTextViewBottom != null)
            fontTextViewBottom.setText("");
    }

    public void setTrackColor(int color) {

    }

    public enum SpinType {
        INDETERMINATE
    }
}
