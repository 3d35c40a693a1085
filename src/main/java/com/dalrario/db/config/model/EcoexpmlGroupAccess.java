/*
 * Pairs a group id with an ecoModuleId, and BaseModel stores and finds the pairs.
 */
package com.dalrario.db.config.model;

import com.dalrario.db.model.BaseModel;

/**
 * Grants a group access to an ecosystem module map.
 */
public class EcoexpmlGroupAccess extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Set only this id or only groupId before retrieve() to find every pair for it, since the
     * example skips null fields.
     */
    private Long ecoModuleId;
    private Long groupId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEcoModuleId() {
        return ecoModuleId;
    }

    public void setEcoModuleId(Long ecoModuleId) {
        this.ecoModuleId = ecoModuleId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
