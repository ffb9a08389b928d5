/*
 * Callback contract for an app bar host: errors, clicks, login start and stop, logout, keyboard
 * hiding, structure changes and drawer closing.
 */
package com.weldaro.utility;

import android.view.View;

import com.brirotix.modules.entities.AppBarStructure;

public interface AppBarListener {


    void onError(String sender);
    void onClick(View view);

    void onStart(String loginId);
    void onLogin();

    void onStop(String alertMessage);
    void onLogOut(Boolean logout);

    void onKeyboardHide();

    void onChange(AppBarStructure appBarStructure);

    void onCloseDrawer();
}
