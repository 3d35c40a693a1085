package com.dalrario.mobile;

import java.util.List;

/**
 * Category and ecosystem lookups for mobile clients.
 */
public interface CategoryHandler {

    /**
     * Returns the list of all the Categories
     */
    List getAllCategories(int moduleId, int languageId, int domainId, Long[] groupInfoId);

    /**
     * The last argument names what the query excludes.
     */
    List getAllCategories(int moduleId, int languageId, int domainId, Long[] groupInfoId, String excludedCategory);

    /**
     * Returns the list of all the Ecosystems based on category id
     *
     * @param categoryId
     */
    List getAllEcosystemsByCategory(int categoryId, int moduleId, int languageId, int domainId, Long[] groupInfoId);

    /**
     * Same lookup as the categoryId overload, but the category is identified by name.
     */
    List getAllEcosystemsByCategory(String category, int moduleId, int languageId, int domainId, Long[] groupInfoId);

    /**
     * Invoke the ecosystem with the given param data.
     *
     * @param ecosystemName
     * @param param
     */
    String invokeEcosystem(String ecosystemName, String param);
}
