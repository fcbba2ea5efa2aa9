/*
 * Plain mutable bean mirroring one bitmap_entity row column for column;
 * ShixunApplication.insertData writes it and stores the generated id back into it.
 */
package com.example.shixun1.Enity;

/**
 * The picture file of a HisPhoto: data01 is its path, hisdataid the HisPhoto's id.
 */
public class BitmapEntity {
    /**
     * Null until the row is first written; once set, insertData replaces the row with this id
     * instead of adding a new one.
     */
    private Long id;
    private String data01;
    private Long hisdataid;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData01() {
        return data01;
    }

    public void setData01(String data01) {
        this.data01 = data01;
    }

    public Long getHisdataid() {
        return hisdataid;
    }

    public void setHisdataid(Long hisdataid) {
        this.hisdataid = hisdataid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
