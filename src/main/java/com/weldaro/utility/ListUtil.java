package com.weldaro.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtil {

    /**
     * A new list over the same elements, so items added to the copy never reach the source.
     */
    public static <T> List<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }

    /**
     * A null array gives null.
     */
    public static <T> List<T> toList(T[] array) {
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }
}
