/*
 * Generic reply wrapper that adds a typed items list and a Pagination to ApiResponse. toString
 * serialises the whole object to JSON through fastjson.
 */
package com.elvator.news.entity;

import com.alibaba.fastjson.JSON;
import com.elvator.push.ApiResponse;

import java.util.List;

public class QueryResponse<T> extends ApiResponse
{
    private List<T> items;
    private Pagination page;

    /**
     * items and page stay null under this constructor, so getItems can return null.
     */
    QueryResponse() {
    }

    public QueryResponse(final int code, final String result) {
        super(code, result);
    }

    public List<T> getItems() {
        return this.items;
    }

    public Pagination getPage() {
        return this.page;
    }

    public void setItems(final List<T> items) {
        this.items = items;
    }

    public void setPage(final Pagination page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
