package com.dalrario.mobile;

import java.util.List;

/**
 * Category and ecosystem lookups for mobile clients.
 */
public interface CategoryHandler {

    /**
     * Returns the list of all the Categories
     */
    List getAllCategories(int userId, int groupId, int groupType, Long[] groupInfoId);

    /**
     * The last argument names what the query excludes.
     */
    List getAllCategories(int userId, int groupId, int ecoId, Long[] groupInfoId, String ecoExpn);

    /**
     * Returns the list of all the Ecosystems based on category id
     *
     * @param id
     */
    List getAllEcosystemsByCategory(int userId, int id, int ecoId, int type, Long[] groupInfoId);

    /**
     * Same lookup as the userId overload, but the user is identified by name.
     */
    List getAllEcosystemsByCategory(String name, int id, int ecoId, int type, Long[] groupInfoId);

    /**
     * Invoke the ecosystem with the given param data.
     *
     * @param ecosystemName
     * @param param
     */
    String invokeEcosystem(String ecosystemName, String param);
}
