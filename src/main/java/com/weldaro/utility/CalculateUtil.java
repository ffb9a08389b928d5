package com.weldaro.utility;

import java.util.Random;

public class CalculateUtil {

    /**
     *  random number generate, from Min to Max inclusive
     */
    public static Integer GetRandomNumber(Integer Min, Integer Max) {

        Random r = new Random();
        int result = r.nextInt(Max - Min + 1)+Min;

        return result;
    }
}
