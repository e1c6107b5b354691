/*
 * Generic holder for a page of items of type T, with four alternative list fields; each is set and
 * read independently, and any left unset is null.
 */
package com.welrotro.app.cwc.model;

import java.util.List;

public class PageList<T> {
    private List<T> data;
    private List<T> list;
    private List<T> records;
    /**
     * Capitalised field name; its accessors are getTraces and setTraces.
     */
    private List<T> Traces;

    public List<T> getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getRecords() {
        return records;
    }

    public List<T> getTraces() {
        return Traces;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public void setTraces(List<T> Traces) {
        this.Traces = Traces;
    }
}
