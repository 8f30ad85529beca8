/*
 * Bean for paging data in a query reply: page, pageSize, total, next and previous flags, and two
 * loosely typed extras. The no-argument constructor leaves everything at 0, false or null for
 * setters or JSON binding to fill.
 */
package com.elvator.news.entity;

public class Pagination
{
    private Object excess;
    private boolean hasNext;
    private boolean hasPrev;
    private int page;
    private int pageSize;
    private String param1;
    private int total;

    public Pagination() {
    }

    /**
     * Compares total directly with page, so page 2 of total 3 gives hasNext true and hasPrev true,
     * and page 1 of total 1 gives both false. Neither total nor pageSize is stored, so getTotal
     * returns 0 afterwards.
     */
    public Pagination(final int page, final int total) {
        this.page = page;
        this.hasNext = total > page;
        this.hasPrev = page > 1;
    }

    public Object getExcess() {
        return this.excess;
    }

    public int getPage() {
        return this.page;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getParam1() {
        return this.param1;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isHasNext() {
        return this.hasNext;
    }

    public boolean isHasPrev() {
        return this.hasPrev;
    }

    public void setExcess(final Object excess) {
        this.excess = excess;
    }

    public void setHasNext(final boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setHasPrev(final boolean hasPrev) {
        this.hasPrev = hasPrev;
    }

    public void setPage(final int page) {
        this.page = page;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam1(final String param1) {
        this.param1 = param1;
    }

    public void setTotal(final int total) {
        this.total = total;
    }
}
