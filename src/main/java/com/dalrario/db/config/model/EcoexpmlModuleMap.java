/*
 * Holds one ecosystem entry, saved and loaded through BaseModel: the category and module it sits
 * under, its display name, its ecoexpml text and an icon URI.
 */
package com.dalrario.db.config.model;

import com.dalrario.db.model.BaseModel;

/**
 * An ecosystem (ecoexpml) shown in a category for a module.
 */
public class EcoexpmlModuleMap extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Keeps the category as a plain Long id, so reading the category's own row takes a separate
     * lookup.
     */
    private Long ecoCategory;
    /**
     * Set together with ecoCategory on a retrieve() example, it selects the entries of one
     * category in one module.
     */
    private Long moduleId;
    private String ecoDisplayName;
    private String ecoexpml;
    private String iconURI;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEcoCategory() {
        return ecoCategory;
    }

    public void setEcoCategory(Long ecoCategory) {
        this.ecoCategory = ecoCategory;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getEcoDisplayName() {
        return ecoDisplayName;
    }

    public void setEcoDisplayName(String ecoDisplayName) {
        this.ecoDisplayName = ecoDisplayName;
    }

    public String getEcoexpml() {
        return ecoexpml;
    }

    public void setEcoexpml(String ecoexpml) {
        this.ecoexpml = ecoexpml;
    }

    public String getIconURI() {
        return iconURI;
    }

    public void setIconURI(String iconURI) {
        this.iconURI = iconURI;
    }
}
