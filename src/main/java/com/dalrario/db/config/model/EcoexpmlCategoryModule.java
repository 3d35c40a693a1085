/*
 * Holds one category row (its name, icon URI and parent id), which BaseModel saves, updates and
 * loads, each call in a session of its own.
 */
package com.dalrario.db.config.model;

import com.dalrario.db.model.BaseModel;

/**
 * A category of ecosystems; top-level categories have parentCategoryId 0.
 */
public class EcoexpmlCategoryModule extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String iconURI;
    /**
     * Boxed so that, in a retrieve() example, null leaves the parent unmatched while 0 picks only
     * top-level categories.
     */
    private Long parentCategoryId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconURI() {
        return iconURI;
    }

    public void setIconURI(String iconURI) {
        this.iconURI = iconURI;
    }

    public Long getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(Long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }
}
