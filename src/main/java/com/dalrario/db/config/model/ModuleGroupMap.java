/*
 * Holds one module-to-group pairing row; several rows give one module several groups, and
 * BaseModel saves and loads them.
 */
package com.dalrario.db.config.model;

import com.dalrario.db.model.BaseModel;

/**
 * Maps a module to a group that may use it.
 */
public class ModuleGroupMap extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Left null in a retrieve() example, it matches every module of the groupId that is set.
     */
    private Long moduleId;
    private Long groupId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
