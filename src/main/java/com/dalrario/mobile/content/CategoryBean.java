/*
 * Carries a category's id, name and icon URL; it has no parent id and, not being a BaseModel,
 * cannot save or load itself.
 */
package com.dalrario.mobile.content;

public class CategoryBean {

    private Long id;
    private String name;
    private String iconUrl;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
