/*
 * Sort choices, each carrying a fixed integer id returned by getValue.
 */
package com.weldaro.passport.database.modules;

public enum OrderBy {
    AlphabetDESC(1), AlphabetASC(2), DateDESC(3), DateASC(4), None(5);

    public final int id;
    OrderBy(int id) { this.id = id; }
    public int getValue() { return id; }
}
