/*
 * Builds home-screen data for the mobile client in a HashMap under the keys "alertsCount",
 * "categories" and "dashboards": a count of recent alerts, the category list, and the dashboards
 * grouped by category. The UserBean entry point pulls language and domain ids from the user and
 * delegates to the full overload. The XML variant calls that overload and joins the transformed
 * fragments in a fixed order: alerts, then categories, then dashboards. Each call creates fresh
 * alert and category handlers. The static day limit is the only state held between calls.
 */
package com.dalrario.mobile.content;

import com.enterprisehorizons.util.DateUtils;
import com.dalrario.mobile.AlertsHandler;
import com.dalrario.mobile.BaseAlertsHandler;
import com.dalrario.mobile.BaseCategoryHandler;
import com.dalrario.mobile.CategoryHandler;
import com.dalrario.mobile.exception.MobileException;
import com.dalrario.mobile.utils.ContentBuilderHelper;
import com.dalrario.security.bean.UserBean;
import com.dalrario.stas.config.GenericConfigurationManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BaseContentBuilderImpl implements ContentBuilder {

	/**
	 * Look-back window in days for the alert count, measured from the current time by
	 * DateUtils.getPastDate.
	 */
	private static int DEFAULT_PREVIOUS_ALERTS_DAYS = 120;

	public HashMap buildHomeContent(int moduleId, UserBean user, String dashboardName) {
		// Both the user and the dashboard name are required, and the check runs before any lookup;
		// the resulting MobileException is unchecked, so no throws clause is needed.
		if(user == null || dashboardName == null) {
			throw new MobileException("INSUFFICIENT_INPUT_ENTRIES");
		}
		
		int languageId = 0;
		int domainId = 0;
		// Any exception while reading the id, such as a null wrapper, is swallowed, and the id
		// stays 0 for the lookups below; the same applies to the domain id.
		try
		{
			languageId = user.getLanguageId().intValue();
		}
		catch(Exception ex)
		{
		}
		try
		{
			domainId = user.getDomainId().intValue();
		}
		catch(Exception ex)
		{
		}
		return buildHomeContent(moduleId, languageId, domainId, user.getUserId(), dashboardName, user.getGroupIds());
	}
	
	public HashMap buildHomeContent(int moduleId, int languageId, int domainId, int userId, String dashboardName, Long groupIds[]) {
		
		HashMap content = new HashMap();

		//Alerts
		//Alerts History limit is 120 DAYS
		Date dateForHistory = DateUtils.getPastDate(new Date(), DEFAULT_PREVIOUS_ALERTS_DAYS);
		// A new handler is made on every call, so nothing is cached between requests.
		AlertsHandler alertsHandler = new BaseAlertsHandler();
		// Alerts_Mode is read from the "mobile" configuration section on each call. The count is
		// always stored, even when it is 0, and is autoboxed to Integer, which
		// buildHomeContentAsXML casts back.
		int totalCount = alertsHandler.getAllRecentAlertsCount(moduleId, dateForHistory, userId, groupIds, GenericConfigurationManager.getInstance().getProperty("mobile", "Alerts_Mode"));
		content.put("alertsCount", totalCount);

		CategoryHandler categoryHandler = new BaseCategoryHandler();
		//Categories
		List categories = categoryHandler.getAllCategories(moduleId, languageId, domainId, groupIds, dashboardName);
		// A null or empty list leaves the key absent rather than storing an empty list, so readers
		// must treat a missing key as "none"; the same rule applies to dashboards.
		if(categories != null && categories.size() > 0) {
			content.put("categories", categories);
		}
		
		//Dashboards grouped by category
		List allEcosystems = categoryHandler.getAllEcosystemsByCategory(dashboardName, moduleId, languageId, domainId, groupIds);
		if(allEcosystems != null && allEcosystems.size() > 0) {
			content.put("dashboards", allEcosystems);
		}
		return content;
	}
	
	/**
	 * Returns null only when no fragment was produced. For example, alert XML "A", category XML
	 * "C" and no dashboards give "AC".
	 */
	public String buildHomeContentAsXML(int moduleId, int languageId, int domainId, int userId, String dashboardName, Long groupIds[]) {
		String homeContent = null;
		String alertsContent = null;
		String dashboardContent = null;
		String categoryContent = null;
		
		HashMap homeContentList = buildHomeContent(moduleId, languageId, domainId, userId, dashboardName, groupIds);
		if(homeContentList != null) {
			Integer alertsCount = (Integer) homeContentList.get("alertsCount");
			if(alertsCount != null) {
				alertsContent = ContentBuilderHelper.transformAlertsCountToXML(alertsCount);
			}

			List categories = (List) homeContentList.get("categories");
			if(categories != null) {
				categoryContent = ContentBuilderHelper.transformCategoriesToXML(categories);
			}

			List dashboards = (List) homeContentList.get("dashboards");
			if(dashboards != null) {
				dashboardContent = ContentBuilderHelper.transformCategoryEcosystemsToXML(dashboards);
			}

			// The order of these appends fixes the order of sections in the returned XML; the
			// first non-null fragment seeds the string and later ones are concatenated onto it.
			if(alertsContent != null) {
				homeContent = alertsContent;
			}
			if(categoryContent != null) {
				if(homeContent == null) {
					homeContent = categoryContent;
				} else {
					homeContent += categoryContent;
				}
			}
			if(dashboardContent != null) {
				if(homeContent == null) {
					homeContent = dashboardContent;
				} else {
					homeContent += dashboardContent;
				}
			}
		}
		return homeContent;
	}

	/**
	 * Looks up ecosystems for a single category id; unlike the home content, the list is returned
	 * exactly as the handler gives it, null or empty included.
	 */
	public List getAllEcosystemsForCategory(int categoryId, int moduleId, int languageId, int domainId, String deviceType, Long groupIds[]) {
		CategoryHandler categoryHandler = new BaseCategoryHandler();
		List allEcosystems = categoryHandler.getAllEcosystemsByCategory(categoryId, moduleId, languageId, domainId, groupIds);
		return allEcosystems;
	}

	public String getAllEcosystemsForCategoryAsXML(int categoryId, int moduleId, int languageId, int domainId, String deviceType, Long groupIds[]) {
		String xmlData = null;
		CategoryHandler categoryHandler = new BaseCategoryHandler();
		List allEcosystems = categoryHandler.getAllEcosystemsByCategory(categoryId, moduleId, languageId, domainId, groupIds);
		// A null list yields null XML, while an empty list is still passed to the transformer.
		if(allEcosystems != null) {
			xmlData = ContentBuilderHelper.transformCategoryEcosystemsToXML(allEcosystems);
		}
		return xmlData;
	}
	
}
