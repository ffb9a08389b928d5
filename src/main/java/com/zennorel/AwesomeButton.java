/*
 * Defines a button that turns its label into icon text through Iconify, reads colors and an
 * optional icon name from XML attributes, and tracks a pressed highlight. Touch-down sets
 * isHighlighted and plays a tap sound, touch-up clears it, and fontColor() reads that flag to pick
 * the text color. set(ButtonType) rewrites the color fields and pushes background and text color
 * to the view, while labels pass through the setText override that uppercases plain text or
 * prefixes it with the icon. Attach and detach events are forwarded to a delegate created by
 * setOnViewAttachListener.
 */
package com.zennorel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weldaro.utility.AudioManagerEx;
import com.weldaro.utility.IconHelper;
import com.weldaro.utility.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.internal.HasOnViewAttachListener;

public class AwesomeButton extends AppCompatButton implements HasOnViewAttachListener {
    public enum ButtonType {
        NONE, PRIMARY, SECONDARY, INFO, SUCCESS, WARNING, DANGER
    }

    public final String TAG = AwesomeButton.class.getName();

    /**
     * Created lazily by setOnViewAttachListener; the attach and detach callbacks forward to it.
     */
    public HasOnViewAttachListenerDelegate delegate;

    /**
     * Set on touch-down and cleared on touch-up; fontColor() returns kSelectedFontColor while it
     * is true and the button is enabled.
     */
    public boolean isHighlighted = false;

    @ColorInt
    public int kFontColor = this.getResources().getColor(R.color.kashing_raven_gray);
    @ColorInt
    public int kSelectedFontColor = this.getResources().getColor(R.color.whiteColor);
    @ColorInt
    public int kBorderColor = this.getResources().getColor(R.color.kashing_mercury_grey);
    public float kBorderRadius = 3;
    public float kBorderWidth = 1.0f;
    @ColorInt
    public int kBgColor = this.getResources().getColor(R.color.whiteColor);
    public String kFontAwesomeIcon = null;

    public AwesomeButton(Context context) {
        super(context);
        init(null);
    }

    public AwesomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AwesomeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attr) {
        // Clearing the transformation method removes any text transform the base button would
        // apply, so only setText decides the casing.
        setTransformationMethod(null);

        // Load attributes
        if (attr != null) {
            // Missing attributes fall back to the same defaults the fields use.
            TypedArray a = getContext().obtainStyledAttributes(attr, com.weldaro.passport.R.styleable.KashingButton);
            kFontColor = a.getColor(com.weldaro.passport.R.styleable.KashingButton_kFontColor, this.getResources().getColor(R.color.kashing_raven_gray));
            kSelectedFontColor = a.getColor(com.weldaro.passport.R.styleable.KashingButton_kSelectedFontColor, this.getResources().getColor(R.color.whiteColor));
            kBorderRadius = a.getFloat(com.weldaro.passport.R.styleable.KashingButton_kBorderRadius, 3);
            kBgColor = a.getColor(com.weldaro.passport.R.styleable.KashingButton_kBgColor, this.getResources().getColor(R.color.whiteColor));
            if (kFontAwesomeIcon == null)
                kFontAwesomeIcon = a.getNonResourceString(com.weldaro.passport.R.styleable.KashingButton_kFontAwesomeIcon);

            a.recycle();
        }
    }

    @ColorInt
    public int fontColor() {
        // A disabled button always gets the raven gray color, whatever isHighlighted or kFontColor
        // hold.
        if (isEnabled()) {
            if (isHighlighted) return kSelectedFontColor;
            return kFontColor;
        }
        return this.getResources().getColor(R.color.kashing_raven_gray);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        delegate.onAttachedToWindow();
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delegate.onDetachedFromWindow();
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Only down and up actions change state; other actions go straight to the base handler,
        // whose result is returned so clicks still work.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.isHighlighted = true;
            AudioManagerEx.getShared(getContext()).play(AudioManagerEx.Sound.TAP16);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.isHighlighted = false;

        }
        return super.onTouchEvent(event);
    }

    public void set(ButtonType type) {
        switch (type) {
            // Only NONE, PRIMARY, SECONDARY and SUCCESS have cases; INFO, WARNING and DANGER leave
            // the three color fields as they were, yet the current colors are still reapplied
            // below. For example, PRIMARY gives an orange border and background with white text.
            case NONE:
                kBorderColor = this.getResources().getColor(R.color.kashing_mercury_grey);
                this.kBgColor = this.getResources().getColor(R.color.whiteColor);
                this.kFontColor = this.getResources().getColor(R.color.kashing_raven_gray);
                break;
            case PRIMARY:
                kBorderColor = this.getResources().getColor(R.color.kashing_crayon_orange);
                this.kBgColor = this.getResources().getColor(R.color.kashing_crayon_orange);
                this.kFontColor = this.getResources().getColor(R.color.whiteColor);
                break;
            case SECONDARY:
                kBorderColor = this.getResources().getColor(R.color.kashing_keppel);
                this.kBgColor = this.getResources().getColor(R.color.kashing_keppel);
                this.kFontColor = this.getResources().getColor(R.color.whiteColor);
                break;
            case SUCCESS:
                kBorderColor = this.getResources().getColor(R.color.kashing_wattle);
                this.kBgColor = this.getResources().getColor(R.color.kashing_wattle);
                this.kFontColor = this.getResources().getColor(R.color.whiteColor);
                break;
        }
        this.setBackgroundColor(this.kBgColor);

        // The empty state set matches every state and both entries hold kFontColor, so the text
        // color stays the same whether or not the button is selected.
        ColorStateList list = new ColorStateList(
                new int[][]{new int[]{}, new int[]{android.R.attr.state_selected}},
                new int[]{this.kFontColor, this.kFontColor}
        );
        this.setTextColor(list);
    }

    public void setFontAwesomeIcon() {
        // With an icon set, passing null makes setText render the icon alone; with no icon the
        // text is left untouched.
        if (!TextUtils.isEmpty(kFontAwesomeIcon)) this.setText(null);
    }

    public void setNeedsDisplay() {
        this.invalidate();
    }

    @Override public void setOnViewAttachListener(OnViewAttachListener listener) {
        if (delegate == null) delegate = new HasOnViewAttachListenerDelegate(this);
        delegate.setOnViewAttachListener(listener);
    }

    @Override public void setText(CharSequence text, BufferType type) {
        // Without an icon the label is uppercased, a null label becoming empty, so "pay" shows as
        // "PAY"; Iconify.compute then renders any icon markup in it.
        if (TextUtils.isEmpty(kFontAwesomeIcon))
            super.setText(Iconify.compute(getContext(), text == null ? "" : text.toString().toUpperCase(), this), type);
        else {
            // With an icon, a given label follows the decorated icon and a space without
            // uppercasing; a null label shows only the icon, with " 25dp" added to the name before
            // decoration.
            if (text != null)
                super.setText(Iconify.compute(getContext(), IconHelper.decorate(kFontAwesomeIcon) + " " + text, this), type);
            else
                super.setText(Iconify.compute(getContext(), IconHelper.decorate(kFontAwesomeIcon + " 25dp"), this), type);
        }
    }
}
