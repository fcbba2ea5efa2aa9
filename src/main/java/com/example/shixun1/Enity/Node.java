/*
 * Plain mutable bean mirroring one node row; ShixunApplication writes it with insertData, reads
 * lists of them back newest first and deletes them by id.
 */
package com.example.shixun1.Enity;

/**
 * A note: text is the translation (or the note itself), text_ the source text, type one of
 * 直译/识别/随手记, lang_type the label of the language it was translated into.
 */
public class Node {
    /**
     * Null before the first insert; insertData fills it with the generated row id, and deleteData
     * and deleteItem match rows on it.
     */
    private Long id;
    private String text;
    private String text_;
    /**
     * queryNodes orders by this column as text, newest first, so the order holds only for a format
     * that sorts as text, such as TimeUtils'.
     */
    private String time;
    private String type;
    private String lang_type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText_() {
        return text_;
    }

    public void setText_(String text_) {
        this.text_ = text_;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLang_type() {
        return lang_type;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }
}
