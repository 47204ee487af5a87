/*
 * A list of items that also records its page number and whether it is the last page of a paged
 * result.
 */
package ru.torvovio.app.api;

import java.util.ArrayList;

public class Page<T> extends ArrayList<T> {
    public static final int FIRST_PAGE_NUM = 1;
    private int num;
    private boolean lastPage;

    public Page() {
    }

    public Page(int length) {
        super(length);
    }

    public int getNum() {
        return num;
    }

    /**
     * Compares num with 1, the value of FIRST_PAGE_NUM; num stays 0 until setNum is called, so a
     * new empty page does not count as first and empty.
     */
    public boolean isFirstAndEmpty() {
        return num == 1 && isEmpty();
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
