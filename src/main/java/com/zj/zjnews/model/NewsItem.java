package com.zj.zjnews.model;

/**
 * A row of a news list: its type (0 an ad, 1 a news item) and its data.
 */
public class NewsItem {
    public int type;
    public Object data;

    public NewsItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
