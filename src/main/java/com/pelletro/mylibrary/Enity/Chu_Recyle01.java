/*
 * Holds one row that does not change: the constructor sets all four fields, and the getters only
 * read them.
 */
package com.pelletro.mylibrary.Enity;

/**
 * A row of Chu_Recyle_Adapter01: two texts, and two images, each a drawable id (Integer, 0 for
 * none on the second) or a Bitmap.
 */
public class Chu_Recyle01 {
    private String t1;
    private String t2;
    /**
     * Both images are typed Object, so the constructor accepts any value and nothing here checks
     * its kind.
     */
    private Object img1;
    private Object img2;

    public Chu_Recyle01(String t1, String t2, Object img1, Object img2) {
        this.t1 = t1;
        this.t2 = t2;
        this.img1 = img1;
        this.img2 = img2;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }

    public Object getImg1() {
        return img1;
    }

    public Object getImg2() {
        return img2;
    }
}
