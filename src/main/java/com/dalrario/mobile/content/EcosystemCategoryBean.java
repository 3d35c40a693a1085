/*
 * Plain data holder describing one ecosystem entry within a category: id, owning group, name, an
 * expression string, module and icon URL. It has getters and setters only and carries no
 * validation.
 */
package com.dalrario.mobile.content;

public class EcosystemCategoryBean{
    
    /**
     * The primitive id defaults to 0, while the other numeric fields are Long wrappers that start
     * as null until they are set.
     */
    private long id = 0;
     private Long groupId;
     private String ecosystemName;
     private String ecoexpml;
     private Long moduleId;
     private String iconUrl;
     
    

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getEcosystemName() {
        return ecosystemName;
    }

    public void setEcosystemName(String ecosystemName) {
        this.ecosystemName = ecosystemName;
    }

    public String getEcoexpml() {
        return ecoexpml;
    }

    public void setEcoexpml(String ecoexpml) {
        this.ecoexpml = ecoexpml;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
