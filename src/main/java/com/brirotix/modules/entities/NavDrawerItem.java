/*
 * Plain data holder for one drawer row, with public fields set by either constructor. The
 * two-argument constructor leaves the counter hidden and the count "0", and NavDrawerListAdapter
 * reads the getters to append the count to the title.
 */
package com.brirotix.modules.entities;

/**
 * One drawer row: a title, an icon and, when the counter is visible, a count.
 */
public class NavDrawerItem {

    public String title;
    public int icon;
    public boolean isCounterVisible = false;
    /**
     * Kept as a String, so the adapter appends it verbatim inside the parentheses.
     */
    public String count = "0";

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count) {
        this.title = title;
        this.icon = icon;
        this.isCounterVisible = isCounterVisible;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean getCounterVisibility() {
        return isCounterVisible;
    }

    public String getCount() {
        return count;
    }
}
