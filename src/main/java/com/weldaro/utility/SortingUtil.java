/*
 * Compares two objects by a field named at construction, found by reflection. It compares the
 * string forms of the two values, ignoring case, and swaps the operands for DESC. Because values
 * are compared as text, "10" sorts before "9".
 */
package com.weldaro.utility;

import java.lang.reflect.Field;
import java.util.Comparator;

public class SortingUtil<T> implements Comparator<T> {

    public enum OrderType {
        /**
         * compare never reads these ids; only the constant itself picks the direction.
         */
        ASC(1), DESC(0);

        public final int id;

        OrderType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }

    public static final String LOG = "SortingUtil<T>";

    public String SortColumnName;
    public OrderType Order;

    public SortingUtil(OrderType orderType, String sortColumnName) {
        Order = orderType;
        SortColumnName = sortColumnName;
    }

    @Override
    public int compare(T entry1, T entry2) {

        int isGreater = 0;

        String value1 = "";
        String value2 = "";

        // Any failure, such as a missing field or a null field value, makes the pair compare as
        // equal (0).
        try {
            // getDeclaredField sees only fields declared on the object's own class, not inherited
            // ones.
            Field field1 = entry1.getClass().getDeclaredField(SortColumnName);
            field1.setAccessible(true);
            value1 = field1.get(entry1).toString();

            Field field2 = entry2.getClass().getDeclaredField(SortColumnName);
            field2.setAccessible(true);
            value2 = field2.get(entry2).toString();

            if (Order == OrderType.ASC) {
                isGreater = value1.toLowerCase().compareTo(value2.toLowerCase());
            } else {
                isGreater = value2.toLowerCase().compareTo(value1.toLowerCase());
            }

        } catch (Exception e) {
        }

        return isGreater;
    }

}
