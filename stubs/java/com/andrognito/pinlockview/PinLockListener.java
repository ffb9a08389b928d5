/*
 * Stand-in for the PinLockView library, which no registry serves. Told about every change of the
 * PIN typed on a PinLockView.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
