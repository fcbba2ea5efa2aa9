/*
 * Holds an immutable pair, a label and an int drawable id, set in the constructor and read through
 * two getters.
 */
package com.pelletro.mylibrary.Enity;

/**
 * A row of Recyle_Adapter01 and Recyle_Adapter03: a name and its avatar's drawable id.
 */
public class Recyle01 {
    private String t1;
    private int img1;

    public Recyle01(String t1, int img1) {
        this.t1 = t1;
        this.img1 = img1;
    }

    public String getT1() {
        return t1;
    }

    public int getImg1() {
        return img1;
    }
}
