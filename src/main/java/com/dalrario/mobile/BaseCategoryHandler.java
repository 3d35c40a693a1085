/*
 * Looks up categories and the ecosystems within a category through MobileDBUtils and copies
 * selected fields into CategoryBean or EcosystemCategoryBean lists. Each public lookup checks for
 * a non-empty query result, then hands it to one of two private builders, which repeat the check
 * and return null on empty input. The builders cast each element, so category queries must return
 * EcoexpmlCategoryModule rows and ecosystem queries EcoexpmlModuleMap rows. No fields are kept, so
 * calls are independent.
 */
package com.dalrario.mobile;

import com.dalrario.db.config.model.EcoexpmlCategoryModule;
import com.dalrario.db.config.model.EcoexpmlModuleMap;
import com.dalrario.mobile.content.CategoryBean;
import com.dalrario.mobile.content.EcosystemCategoryBean;
import com.dalrario.mobile.utils.MobileDBUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseCategoryHandler implements CategoryHandler {

    /**
     * Return the list of all the Categories.
     */
    public List getAllCategories(int moduleId, int languageId, int domainId, Long[] groupInfoId) {
        // A null or empty query result is returned as null.
        List<EcoexpmlCategoryModule> modules = MobileDBUtils.getAllCategories(moduleId, languageId, domainId, groupInfoId);
        if (modules != null && modules.size() > 0)
            return buildCategoryContentValueObjects(modules);
        else
            return null;
    }

    public List getAllCategories(int moduleId, int languageId, int domainId, Long[] groupInfoId, String excludedCategory) {
        // Same as above, but excludedCategory is passed as an exclusion to the query.
        List<EcoexpmlCategoryModule> modules = MobileDBUtils.getAllCategoriesExcept(moduleId, languageId, domainId, excludedCategory, groupInfoId);
        if (modules != null && modules.size() > 0)
            return buildCategoryContentValueObjects(modules);
        else
            return null;
    }

    /**
     * Return the list of all the Ecosystems based on category id
     *
     * @param categoryId
     */
    public List getAllEcosystemsByCategory(int categoryId, int moduleId, int languageId, int domainId, Long[] groupInfoId) {
        // The raw List is passed straight to the ecosystem builder, which casts each element to
        // EcoexpmlModuleMap.
        List modules = MobileDBUtils.getAllEcosystemsByCategory(categoryId, moduleId, languageId, domainId, groupInfoId);
        if (modules != null && modules.size() > 0)
            return buildCategoryEcosystemsValueObjects(modules);
        else
            return null;
    }

    public List getAllEcosystemsByCategory(String category, int moduleId, int languageId, int domainId, Long[] groupInfoId) {
        List modules = MobileDBUtils.getAllEcosystemsByCategory(category, moduleId, languageId, domainId, groupInfoId);
        // Unlike the categoryId overload, an empty result is returned as the list the query produced,
        // which is empty or null, not always null.
        if (modules != null && modules.size() > 0)
            return buildCategoryEcosystemsValueObjects(modules);
        else
            return modules;
    }

    /**
     * Invoke the ecosystem with the given param data.
     *
     * @param ecosystemName
     * @param param
     */
    public String invokeEcosystem(String ecosystemName, String param) {
        return null;
    }

    /**
     * Maps each category row to a bean. Id and name are copied, and the row's icon URI becomes the
     * bean's iconUrl. Beans keep query order, and the result is null when there are no rows.
     */
    private List buildCategoryContentValueObjects(List modules) {
        CategoryBean categoryContent = null;
        EcoexpmlCategoryModule module = null;
        List categoryContents = null;
        if (modules != null && modules.size() > 0) {
            categoryContents = new ArrayList();

            for (int i = 0; i < modules.size(); i++) {
                categoryContent = new CategoryBean();
                module = (EcoexpmlCategoryModule) modules.get(i);
                categoryContent.setId(module.getId());
                categoryContent.setName(module.getName());
                categoryContent.setIconUrl(module.getIconURI());
                categoryContents.add(categoryContent);
            }
        }
        return categoryContents;
    }

    /**
     * Maps each module-map row to a bean. The display name becomes ecosystemName, and the ecoexpml
     * value and icon URI are copied across. Order matches the query result.
     */
    private List buildCategoryEcosystemsValueObjects(List modules) {
        EcosystemCategoryBean categoryContent = null;
        EcoexpmlModuleMap module = null;
        List categoryContents = null;
        if (modules != null && modules.size() > 0) {
            categoryContents = new ArrayList();

            for (int i = 0; i < modules.size(); i++) {
                categoryContent = new EcosystemCategoryBean();
                module = (EcoexpmlModuleMap) modules.get(i);
                categoryContent.setId(module.getId());
                categoryContent.setEcosystemName(module.getEcoDisplayName());
                categoryContent.setEcoexpml(module.getEcoexpml());
                categoryContent.setIconUrl(module.getIconURI());
                categoryContents.add(categoryContent);
            }
        }
        return categoryContents;
    }
}
