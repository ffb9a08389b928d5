/*
 * Describes one explorer entry by its file string, icon, directory and selection flags, and a
 * scroll position.
 */
package com.brirotix.modules.entities;

public class ExplorerItem {
    public String file;
    public int icon;
    public boolean isDirectory;
    public boolean isSelection;
    public int scrollBarPosition = 0;



    /**
     * The Integer icon is unboxed into the int field, so passing null throws NullPointerException.
     */
    public ExplorerItem(String file, Integer icon, boolean isDirectory, boolean isSelection, int scrollBarPosition ) {
        this.file = file;
        this.icon = icon;
        this.isDirectory = isDirectory;
        this.isSelection = isSelection;
        this.scrollBarPosition =  scrollBarPosition;
    }

    @Override
    public String toString() {
        return file;
    }
}
