/*
 * News sources with Chinese display names. fetchNewsContent sends a constant's name() to the
 * server, so renaming a constant changes that query.
 */
package com.elvator.news.entity;

public enum NewsEnum
{
    NEWSTENCENT("腾讯新闻"),
    NEWSIFENG("凤凰新闻"),
    NEWSHUANQIU("环球网"),
    NEWSTOUTIAO("今日头条");

    private String description;

    private NewsEnum(final String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }
}
