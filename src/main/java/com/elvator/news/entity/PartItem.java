/*
 * Plain bean holding two int ids, a title, two type strings, an HTML string, an int lv and a
 * boolean vs. It has only getters and setters, with no checks. Every field keeps its Java default
 * of 0, false or null until set.
 */
package com.elvator.news.entity;

public class PartItem
{
    private String finalType;
    private int id;
    private String live91CategoryHtml;
    /**
     * lv and preId have no range checks. An unset value reads as 0, which cannot be told apart
     * from an explicit 0.
     */
    private int lv;
    private String methodType;
    private int preId;
    private String title;
    private boolean vs;

    public String getFinalType() {
        return this.finalType;
    }

    public int getId() {
        return this.id;
    }

    public String getLive91CategoryHtml() {
        return this.live91CategoryHtml;
    }

    public int getLv() {
        return this.lv;
    }

    public String getMethodType() {
        return this.methodType;
    }

    public int getPreId() {
        return this.preId;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The is-prefix follows the bean rule for booleans, so this accessor maps to property vs.
     */
    public boolean isVs() {
        return this.vs;
    }

    public void setFinalType(final String finalType) {
        this.finalType = finalType;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLive91CategoryHtml(final String live91CategoryHtml) {
        this.live91CategoryHtml = live91CategoryHtml;
    }

    public void setLv(final int lv) {
        this.lv = lv;
    }

    public void setMethodType(final String methodType) {
        this.methodType = methodType;
    }

    public void setPreId(final int preId) {
        this.preId = preId;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setVs(final boolean vs) {
        this.vs = vs;
    }
}
