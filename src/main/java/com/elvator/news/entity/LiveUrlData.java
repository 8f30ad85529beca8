package com.elvator.news.entity;

/**
 * Plain bean with no checks in its setters. url holds a page url, or the article text itself when
 * type is "txt".
 */
public class LiveUrlData
{
    private String url;
    private String type;

    public LiveUrlData() {
    }

    public LiveUrlData(final String url, final String type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getType() {
        return this.type;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
