/*
 * Splits a list into consecutive chunks of a given size, with the remainder in the last chunk.
 */
package com.welrotro.app.cwc.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {


    /**
     * 将一个list按每组size个元素拆分成多个list,主要通过偏移量来实现的
     */
    public static <T> List<List<T>> split(List<T> source, int size) {
        // Null or empty input, or a size of zero or less, gives an empty result instead of an
        // exception.
        if (source == null || source.size() == 0 || size <= 0) {
            return new ArrayList<>();
        }
        List<List<T>> result = new ArrayList<>();
        int num1 = source.size() / size;
        int num2 = source.size() % size;
        //计算list的个数
        int this_size;
        // The chunk count rounds up: 7 elements with size 3 give 3 chunks, of 3, 3 and 1.
        if (num2 != 0) {
            this_size = num1 + 1;
        } else {
            this_size = num1;
        }
        for (int i = 0; i < this_size; i++) {
            List<T> temp = new ArrayList<>();
            for (int j = i * size; j < (i + 1) * size; j++) {
                // Keeps the last, shorter chunk from reading past the end of the source.
                if (j < source.size()) {
                    temp.add(source.get(j));
                }
            }
            result.add(temp);
        }

        return result;
    }

}
