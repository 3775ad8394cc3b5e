/*
 * Carries one PAGE row as plain fields; PageDao sets them in the column order of
 * PageDao.Properties and writes them back through the getters.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

/** Entity mapped to table PAGE, listed through Category.getPages. */
public class Page extends DKDataObject {
    private Long id;

    /**
     * Overrides DKDataObject's id accessor so the base type exposes the primary key PageDao reads
     * and writes.
     */
    @Override
    public Long getId() { return id; }

    public void setId(Long id) {this.id = id; }

    private String identifier;
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) {this.identifier = identifier; }

    private String content;
    public String getContent() { return content; }
    public void setContent(String content) {this.content = content; }

    private String data;
    public String getData() { return data; }
    public void setData(String data) {this.data = data; }

    private String inside_id;
    public String getInside_id() { return inside_id; }
    public void setInside_id(String inside_id) {this.inside_id = inside_id; }

    private String search_string;
    public String getSearch_string() { return search_string; }
    public void setSearch_string(String search_string) {this.search_string = search_string; }

    /**
     * Boxed Double, so an unset sort order is null rather than 0.0 and is stored as NULL.
     */
    private Double sort_order;
    public Double getSort_order() { return sort_order; }
    public void setSort_order(Double sort_order) {this.sort_order = sort_order; }

    private String sort_string;
    public String getSort_string() { return sort_string; }
    public void setSort_string(String sort_string) {this.sort_string = sort_string; }

    private String title;
    public String getTitle() { return title; }
    public void setTitle(String title) {this.title = title; }

    /**
     * Row id of the owning category; PageDao._queryCategory_Pages filters on this value.
     */
    private Long categoryID;
    public Long getCategoryID() { return categoryID; }
    public void setCategoryID(Long categoryID) {this.categoryID = categoryID; }
}
