/*
 * Holds one PROJECT row as plain fields, read and written by ProjectDao, plus a lookup of a linked
 * product. ProjectDao.attachEntity stores its session through __setDaoSession. getProduct needs
 * that session and queries PRODUCT by this project's id on every call, with no caching.
 */
package com.talmevo.models;

import com.talmevo.app.dataKit.DKDataObject;

import de.greenrobot.dao.DaoException;

import java.util.List;

/** Entity mapped to table PROJECT; its products point to it through PRODUCT.PROJECT_ID. */
public class Project extends DKDataObject {
    private Long id;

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

    private String remote_id;
    public String getRemote_id() { return remote_id; }
    public void setRemote_id(String remote_id) {this.remote_id = remote_id; }

    private String search_string;
    public String getSearch_string() { return search_string; }
    public void setSearch_string(String search_string) {this.search_string = search_string; }

    private String section_id;
    public String getSection_id() { return section_id; }
    public void setSection_id(String section_id) {this.section_id = section_id; }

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
     * Row id of the owning category; ProjectDao._queryCategory_Projects finds projects by this
     * column.
     */
    private Long categoryID;
    public Long getCategoryID() { return categoryID; }
    public void setCategoryID(Long categoryID) {this.categoryID = categoryID; }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used to resolve relations */
    public void __setDaoSession(DaoSession daoSession) {
        // The field is transient, so the session is left out of Java serialization and a
        // deserialized project counts as detached.
        this.daoSession = daoSession;
    }

    /** The first product of this project, or null; getSearchText reads "product.producer.title". */
    public Product getProduct() {
        // A project built with new, or not loaded or saved through ProjectDao, has no session and
        // fails here.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // No order is given, so with several matching products which one comes back is up to
        // SQLite; limit(1) stops after one row.
        List<Product> products = daoSession.getProductDao().queryBuilder()
                .where(ProductDao.Properties.ProjectID.eq(id)).limit(1).list();
        // No product with PROJECT_ID equal to this id gives null rather than an exception.
        return products.isEmpty() ? null : products.get(0);
    }
}
