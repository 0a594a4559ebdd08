package com.lannevel.union.sdk.utils;

/**
 * Orders full-screen video ads by cpm, highest first.
 */
public class FullComparatorSort extends ComparatorSort {
}
