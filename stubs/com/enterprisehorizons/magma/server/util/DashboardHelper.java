// Plain stand-in for the host engine's DashboardHelper class.
package com.enterprisehorizons.magma.server.util;

/**
 * Holds a field name and display type.
 */
public class DashboardHelper {
    private final String fieldName;
    private final String displayType;

    DashboardHelper(String fieldName, String displayType) {
        this.fieldName = fieldName;
        this.displayType = displayType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getDisplayType() {
        return displayType;
    }
}
