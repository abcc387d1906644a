/*
 * Holds one main-screen tab in public fields that callers or a parser set directly. Each getter
 * only returns its field, so an unset int reads 0 and an unset string reads null.
 */
package com.quavafen.stepaward.module.main.bean;

/** A tab of the main screen from the api server: what it shows (type, id), its place, title, url and launch style. */
public class MainTabBean {
    public int id;
    public int type;
    public int index;
    public String title;
    public String url;
    public String style;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getStyle() {
        return style;
    }
}
