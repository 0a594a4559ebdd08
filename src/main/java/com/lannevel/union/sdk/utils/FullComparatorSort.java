package com.lannevel.union.sdk.utils;

import java.util.Comparator;

/**
 * Orders full-screen video ads by cpm, highest first.
 */
public class FullComparatorSort implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return Double.compare(ComparatorSort.cpm(b), ComparatorSort.cpm(a));
    }
}
