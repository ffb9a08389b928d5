/*
 * Callback contract whose one no-argument method implementers fill in for a key-down event.
 */
package com.brirotix.modules.interfaces;

public interface IButtonAction {
    void OnKeyDown();
}
