package com.zj.zjnews;

/**
 * One news item of a category's list, under the news server's field names.
 */
public class NewsInfo {
    public String title;
    public String platform;
    public String time;
    public int readCount;
    public String imageUrl;
    public String url;
}
