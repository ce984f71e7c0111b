package com.zj.zjnews;

/**
 * A news category: its id and the tab's title.
 */
public class NewsType {
    public String typeId;
    public String typeName;
}
