/*
 * Stand-in for the PinLockView library, which no registry serves. A keypad of the digits and a
 * delete key; the listener hears each change and the complete PIN once PIN_LENGTH digits are in.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

public class PinLockView extends GridLayout {

    /**
     * Fixed at four in this stub; the library's view takes the length from setPinLength or its
     * layout attribute, with four as the default.
     */
    public static final int PIN_LENGTH = 4;

    public String pin = "";
    public PinLockListener listener;
    public IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "Del", "0"}) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(v -> press(key));
            addView(button);
        }
    }

    void press(String key) {
        if (key.equals("Del")) {
            if (pin.isEmpty()) {
                return;
            }
            pin = pin.substring(0, pin.length() - 1);
        } else if (pin.length() < PIN_LENGTH) {
            pin += key;
        } else {
            return;
        }
        if (indicatorDots != null) {
            indicatorDots.update(pin.length());
        }
        if (listener == null) {
            return;
        }
        if (pin.isEmpty()) {
            listener.onEmpty();
        } else {
            listener.onPinChange(pin.length(), pin);
            if (pin.length() == PIN_LENGTH) {
                listener.onComplete(pin);
            }
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        listener = pinLockListener;
    }

    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.update(0);
        }
    }

    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((Button) getChildAt(i)).setTextColor(color);
        }
    }
}
