/*
 * Holds one page of results with its position and counts; the constructor works out the page
 * count, and items stays null until it is set.
 */
package com.welnevik.config.mybatis;

import lombok.Data;

import java.util.List;

@Data
public class PageBean<T> {
    private int pageNum;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private List<T> items;

    public PageBean(int pageNum, int pageSize, int totalCount) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
        // Rounds up without floating point: 4 rows at 3 per page gives (4 + 3 - 1) / 3 = 2. A
        // pageSize of 0 throws ArithmeticException.
        this.totalPage = (totalCount + pageSize - 1) / pageSize;
    }
}
