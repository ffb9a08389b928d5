/*
 * Callback contract that hands implementers the Android MenuItem picked from an options menu.
 */
package com.brirotix.modules.interfaces;

import android.view.MenuItem;

public interface onMenuItemSelected {
    void onOptionsItemSelected(MenuItem menuItem);
}
