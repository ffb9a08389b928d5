/*
 * Comparator that orders objects by a public field named at construction, read by reflection and
 * compared as lower-cased strings.
 */
package com.weldaro.utility;

import com.brirotix.modules.entities.Enums;

import java.util.Comparator;

public class GenericSort<T extends Comparable<T>> implements Comparator<T> {

    public String ByFieldName;
    public Enums.OrderType Direction;

    public GenericSort(String p_ByField, Enums.OrderType p_Direction) {
        ByFieldName = p_ByField;
        Direction = p_Direction;
    }

    /**
     * getField finds only public fields. Values compare as text, so numbers sort by their digits:
     * 10 comes before 9. Any Direction other than ASC, null included, sorts descending; any
     * failure, such as a missing field or a null value, returns 1.
     */
    public int compare(T a, T b) {
        try {
            if (Direction == Enums.OrderType.ASC) {
                return a.getClass().getField(ByFieldName).get(a).toString().toLowerCase().compareTo(b.getClass().getField(ByFieldName).get(b).toString().toLowerCase());

            } else {
                return b.getClass().getField(ByFieldName).get(b).toString().toLowerCase().compareTo(a.getClass().getField(ByFieldName).get(a).toString().toLowerCase());
            }

        } catch (Exception ex) {
            ex.getMessage();
            return 1;
        }
    }

}
