/*
 * A text view that, when inflated from XML with a customFont attribute, swaps its typeface for a
 * font file loaded from the app's assets. Created in code without attributes, it keeps the default
 * font.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.weldaro.passport.R;

public class CustomTextView extends AppCompatTextView {

	public CustomTextView(Context context) {
		super(context);
		init(null);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	// Loads the font named by the customFont attribute from assets/fonts.
	private void init(AttributeSet attrs) {
		// attrs is null only when the context-only constructor was used, and then no styling is
		// read.
		if (attrs!=null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			String fontName = typedArray.getString(R.styleable.CustomTextView_customFont);
			if (fontName!=null) {
				Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/"+fontName);
				setTypeface(myTypeface);
			}
			// The TypedArray is recycled even when no font name was given.
			typedArray.recycle();
		}
	}

}
