/*
 * Extends the icon button with a top-to-bottom gradient background whose colors and label font
 * come from XML attributes. Pressing an enabled button swaps the gradient to the selected colors
 * and the text to white; releasing restores both, after which the parent's touch handling still
 * runs.
 */
package com.zennorel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weldaro.passport.R;

public class CustomButton extends AwesomeButton {
    public GradientDrawable gradient;

    @ColorInt
    public int colorBottom = Color.rgb(250, 250, 250);
    @ColorInt
    public int colorTop = Color.rgb(255, 255, 255);
    @ColorInt
    public int selectedColorBottom = Color.rgb(160, 173, 177);
    @ColorInt
    public int selectedColorTop = Color.rgb(160, 173, 177);

    public CustomButton(Context context) {
        super(context);
        init(null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Private, so it does not override the parent's init; the parent constructor has already run
     * its own init before this one starts.
     */
    private void init(AttributeSet attr) {
        if (attr != null) {
            // Each color read falls back to the field's current value when the attribute is
            // absent.
            TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.CalculatorButton);

            String font = a.getString(R.styleable.CalculatorButton_fontName);
            if (font != null) this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font));
            colorBottom = a.getColor(R.styleable.CalculatorButton_colorBottom, colorBottom);
            colorTop = a.getColor(R.styleable.CalculatorButton_colorTop, colorTop);
            selectedColorBottom = a.getColor(R.styleable.CalculatorButton_selectedColorBottom, selectedColorBottom);
            selectedColorTop = a.getColor(R.styleable.CalculatorButton_selectedColorTop, selectedColorTop);

            a.recycle();
        }

        renderGradientBackground();

        // Set text
        String text = this.getText().toString();
        this.setFontAwesomeIcon();
        if (!TextUtils.isEmpty(text)) this.setText(text);
    }

    private void renderGradientBackground() {
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorTop, colorBottom});
        gradient.setCornerRadius(0);

        setBackgroundDrawable(gradient);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (this.isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.isHighlighted = true;
                this.setTextColor(this.getResources().getColor(com.weldaro.utility.R.color.whiteColor));

                // change background color and font color
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) gradient.setColors(new int[]{selectedColorTop, selectedColorBottom});
                this.setNeedsDisplay();

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The flag is cleared before fontColor() is called, so it returns kFontColor
                // instead of kSelectedFontColor.
                this.isHighlighted = false;
                this.setTextColor(fontColor());

                // reverse
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) gradient.setColors(new int[]{colorTop, colorBottom});
                this.setNeedsDisplay();// redraw

            }
        }
        // The parent handler runs even for a disabled button, setting or clearing isHighlighted
        // and playing the tap sound on touch-down.
        return super.onTouchEvent(event);
    }
}
