/*
 * Ties each action to an int code; toAction does a linear search over values() and falls back to
 * Create_Folder for codes that match nothing.
 */
package com.brirotix.modules.entities;

public enum Action {
    ADD(100),
    EDIT(102),
    DELETE(103),
    ViewEditData(9002),
    VIEW_EDIT_DELETE(102),
    Action_Import(9008),
    Rename_File(9010),
    Rename_Folder(9011),
    Create_Folder(9012),
    Action_Select_Lock(9001);

    public final int value;

    Action(int value) {
        this.value = value;
    }

    /**
     * Returns the first constant in declaration order with that code, so 102 gives EDIT, not
     * VIEW_EDIT_DELETE.
     */
    public static Action toAction(int id) {
        Action result = Create_Folder;
        for (Action item : Action.values()) {
            if (item.getValue() == id) {
                result = item;
                break;
            }
        }
        return result;
    }

    public int getValue() {
        return value;
    }

}
