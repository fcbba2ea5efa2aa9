/*
 * Plain mutable bean mirroring one his_photo row; ShixunApplication.insertData writes it and sets
 * the generated id back, and queryIdByPhoto rebuilds one from a stored row.
 */
package com.example.shixun1.Enity;

/**
 * One recognised picture of the history: data01 and data02 hold the recognised text.
 */
public class HisPhoto {
    /**
     * Null before the first insert; when set, insertData replaces the row with that id rather than
     * adding another.
     */
    private Long id;
    private String time;
    private String data01;
    private String data02;
    /**
     * Stored as given in the lang_type column; nothing shown here checks it against the app's
     * language list.
     */
    private String lang_type;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getData01() {
        return data01;
    }

    public void setData01(String data01) {
        this.data01 = data01;
    }

    public String getData02() {
        return data02;
    }

    public void setData02(String data02) {
        this.data02 = data02;
    }

    public String getLang_type() {
        return lang_type;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
