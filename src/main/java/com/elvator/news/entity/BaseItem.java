/*
 * Plain bean for a news item: id, title, desc, flag, request URL and a list of LiveUrlData. It has
 * getters and setters with no validation. Its bean-style names let JSON libraries such as fastjson
 * bind fields by name. No field is initialised, so each getter returns null until its setter runs.
 */
package com.elvator.news.entity;

import java.util.List;

public class BaseItem
{
    /**
     * Stays null, not an empty list, until set.
     */
    private List<LiveUrlData> datas;
    private String desc;
    private String flag;
    private String id;
    private String requestUrl;
    private String title;

    public List<LiveUrlData> getDatas() {
        return this.datas;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getId() {
        return this.id;
    }

    public String getRequestUrl() {
        return this.requestUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDatas(final List<LiveUrlData> datas) {
        this.datas = datas;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setFlag(final String flag) {
        this.flag = flag;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setRequestUrl(final String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
