/*
 * Holds two int indexes, first and second, fixed at construction, with constants -1 for none and
 * -2 for invalid.
 */
package com.zj.zjdsp.model;

public class IndexPair {

    public static final int INDEX_NONE = -1;

    public static final int INDEX_INVALID = -2;


    private int second;
    private int first;

    public IndexPair(int first, int second) {
        this.second = second;
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

}
