package com.dalrario.mobile.content;

import java.util.HashMap;
import java.util.List;

/**
 * ContentBuilder is responsible for pulling the Home screen content
 * (alerts count, categories and dashboards) and for the dashboards of a category.
*/

public interface ContentBuilder 
{
	/**
	 * Returns a map keyed alertsCount, categories and dashboards.
	 */
	HashMap buildHomeContent(int moduleId, int languageId, int domainId, int userId, String dashboardName, Long groupIds[]);
	
	/**
	 * Same content as buildHomeContent, rendered as concatenated XML fragments.
	 */
	String buildHomeContentAsXML(int moduleId, int languageId, int domainId, int userId, String dashboardName, Long groupIds[]);

	List getAllEcosystemsForCategory(int categoryId, int moduleId, int languageId, int domainId, String deviceType, Long groupIds[]);

	String getAllEcosystemsForCategoryAsXML(int categoryId, int moduleId, int languageId, int domainId, String deviceType, Long groupIds[]);

}
