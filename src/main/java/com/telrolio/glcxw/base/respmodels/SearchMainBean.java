/*
 * Holds an id, a text field searchContent and a createdDate stored as a long, unlike the String
 * dates in the station model. Fields are public with plain accessors; createdDate starts at 0,
 * while id and searchContent start null.
 */
package com.telrolio.glcxw.base.respmodels;

import java.io.Serializable;

public class SearchMainBean implements Serializable {
    /**
     * A primitive long, so a value that was never set reads as 0 rather than null.
     */
    public long createdDate;

    public String id;

    public String searchContent;

    public long getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }


    public String getSearchContent() {
        return searchContent;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
