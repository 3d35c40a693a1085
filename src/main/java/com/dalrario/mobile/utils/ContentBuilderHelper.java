/*
 * Builds the mobile home screen content and the XML fragments sent to client devices. The two
 * instance methods first resolve a module id from the device type. They then read the dashboard
 * name from the "mobile" configuration, find a DeviceApplicationManager through
 * DeviceApplicationManagerFinder and let it build the content, logging any failure and returning
 * null. The static transform methods each turn a list of beans, or a count, into a flat XML string
 * by appending tags to a StringBuffer. They escape names and messages with escapeXML and fall back
 * to configured icon URLs, and none of them keeps state between calls.
 */
package com.dalrario.mobile.utils;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.DeviceApplicationManager;
import com.dalrario.mobile.content.AlertBean;
import com.dalrario.mobile.content.CategoryBean;
import com.dalrario.mobile.content.EcosystemCategoryBean;
import com.dalrario.mobile.exception.MobileException;
import com.dalrario.security.bean.UserBean;
import com.dalrario.stas.config.GenericConfigurationManager;

import java.util.HashMap;
import java.util.List;

/**
 * This class responsible for handling building of home content such as Categories and Alerts 
 * and related business logic 
 *  
 */

public class ContentBuilderHelper
{
    /**
     * Configuration key, looked up in the "mobile" section, whose value is the dashboard name both
     * build methods hand to the manager.
     */
    private static String STANDARD_DASHBOARD = "MobileDashboards";
    
    /**
     * Builds the home content. 
     * 
     * @param deviceType
     * @param userBean
     * @return HashMap
     */
    public HashMap buildHomeContent(String deviceType,UserBean userBean)
    {
        HashMap homeContentList = null;
        String dashboardName = null; 
        int moduleID = 0;
        // Only "ipad" and "android", in any case, get a module id, and both map to the "tablet"
        // module; any other or null device type leaves moduleID at 0, so the guard below skips the
        // build and the method returns null.
        if(deviceType != null)
        {
            if(deviceType.equalsIgnoreCase("ipad"))
            {
                moduleID = MobileUtils.getModuleID("tablet");
            }
            else if(deviceType.equalsIgnoreCase("android"))
            {
                moduleID = MobileUtils.getModuleID("tablet");
            }
        }
        
        // The language and domain ids are fixed at 1 and passed through unchanged to the manager.
        int languageId = 1;
        int domainId = 1;
                
        // The name is read before the guard, so it is looked up even for calls that end up
        // returning null.
        dashboardName = GenericConfigurationManager.getInstance().getProperty("mobile",STANDARD_DASHBOARD);
        
        // A module id that getModuleID returns as zero or negative also ends in a null result, and
        // no log entry is written for it.
        if(deviceType != null && userBean != null && moduleID > 0)
        {
            DeviceApplicationManager deviceApplicationManager = null;
            
            try
            {
                // The finder throws MobileException for a blank device type such as " ", which the
                // first catch logs before the method returns null.
                deviceApplicationManager = DeviceApplicationManagerFinder.findDeviceApplicationManager(deviceType);
                
                if(deviceApplicationManager != null)
                {
                    homeContentList = deviceApplicationManager.buildHomeContent(moduleID, 
                            languageId, domainId, userBean.getUserId(), dashboardName, userBean.getGroupIds());
                    
                    // The device type is appended straight onto the message with no separator,
                    // giving for example "FAILED TO BUILD HOME CONTENTipad".
                    if(homeContentList == null)
                    {
                        Logger.error("FAILED TO BUILD HOME CONTENT"+deviceType, ContentBuilderHelper.class);
                    }
                }
            }
            catch (MobileException e)
            {
                Logger.error(e.getMessage(), ContentBuilderHelper.class);
            }
            catch (Exception e)
            {
                // Any other exception, including runtime ones, is only logged as well, so callers
                // get null as the single signal that the build failed.
                Logger.error(e.getMessage(), ContentBuilderHelper.class);
            }
        }
        
        return homeContentList;
    }
    
    /**
     * Builds the home content and returns in xml. 
     * 
     * @param deviceType
     * @param userBean
     * @return String
     */
    public String buildHomeContentAsXML(String deviceType,UserBean userBean)
    {
        // Mirrors buildHomeContent step for step but asks the manager for an XML string instead of
        // a map, with the same null-on-failure behaviour.
        String homeContentXML = null;
        String dashboardName = null; 
        int moduleID = 0;
        
        if(deviceType != null)
        {
            if(deviceType.equalsIgnoreCase("ipad"))
            {
                moduleID = MobileUtils.getModuleID("tablet"); 
            }
            else if(deviceType.equalsIgnoreCase("android"))
            {
                moduleID = MobileUtils.getModuleID("tablet");
            }
        }
        
        int languageId = 1;
        int domainId = 1;
                
        dashboardName = GenericConfigurationManager.getInstance().getProperty("mobile",STANDARD_DASHBOARD);
        
        if(deviceType != null && userBean != null && moduleID > 0)
        {
            DeviceApplicationManager deviceApplicationManager = null;
            
            try
            {
                deviceApplicationManager = DeviceApplicationManagerFinder.findDeviceApplicationManager(deviceType);
                
                if(deviceApplicationManager != null)
                {
                    // Same arguments as the map variant, including the fixed language and domain
                    // ids of 1.
                    homeContentXML = deviceApplicationManager.buildHomeContentAsXML(moduleID, 
                            languageId, domainId, userBean.getUserId(), dashboardName, userBean.getGroupIds());
                    
                    if(homeContentXML == null)
                    {
                        Logger.error("FAILED TO BUILD HOME CONTENT"+deviceType, ContentBuilderHelper.class);
                    }
                }
            }
            catch (MobileException e)
            {
                Logger.error(e.getMessage(), ContentBuilderHelper.class);
            }
            catch (Exception e)
            {
                Logger.error(e.getMessage(), ContentBuilderHelper.class);
            }
        }
        
        return homeContentXML;
    }
    
    /**
     * Create prepared string which will be xml structure
     * out of given alert beans ,so that it can be easily
     * transformed to client device and parsed.
     * 
     * 
     * @param alertBeans
     * @return
     */
    public static String transformAlertsToXML(List<AlertBean> alertBeans)
    {
        String alertsTransformedString = null;
        AlertBean alertBean = null;        
        // A null or empty list yields null rather than an empty alerts element, so callers must
        // check for null.
        if(alertBeans != null && alertBeans.size() > 0)
        {
            StringBuffer alertsStringBuffer = new StringBuffer(); 
            alertsStringBuffer.append("<alerts>");
            for(int alertCount = 0; alertCount < alertBeans.size(); alertCount++)
            {
                // For an alert with id 7 and message "a<b", this iteration appends
                // "<alert><id>7</id><msg>a&lt;b</msg>" followed by the colour, event date,
                // priority and acknowledgeable elements.
                alertsStringBuffer.append("<alert>");
                alertBean = alertBeans.get(alertCount);
                alertsStringBuffer.append("<id>");
                alertsStringBuffer.append(alertBean.getId());
                alertsStringBuffer.append("</id>");
                alertsStringBuffer.append("<msg>");
                // Only the message is escaped; the other fields go in through their string form,
                // and a null message becomes the text "null" because StringBuffer appends a null
                // String as that word.
                alertsStringBuffer.append(escapeXML(alertBean.getMessage()));
                alertsStringBuffer.append("</msg>");
                alertsStringBuffer.append("<clr>");
                alertsStringBuffer.append(alertBean.getColor());
                alertsStringBuffer.append("</clr>");
                alertsStringBuffer.append("<evt_dt>");
                alertsStringBuffer.append(alertBean.getEventDate());
                alertsStringBuffer.append("</evt_dt>");
                alertsStringBuffer.append("<priority>");  
                alertsStringBuffer.append(alertBean.getPriority());
                alertsStringBuffer.append("</priority>");                
                alertsStringBuffer.append("<acknowledgeable>");
                alertsStringBuffer.append(alertBean.isAcknowledgeable());
                alertsStringBuffer.append("</acknowledgeable>");
                alertsStringBuffer.append("</alert>");
            }
            alertsStringBuffer.append("</alerts>");
            alertsTransformedString = alertsStringBuffer.toString();
        }
        return alertsTransformedString;
    }
    
    /**
     * Create prepared string which will be xml structure
     * out of given alert count,so that it can be easily
     * transformed to client device and parsed.
     * 
     * 
     * @param alertsCount
     * @return
     */
    public static String transformAlertsCountToXML(int alertsCount)
    {
        String alertsTransformedString = null;       
        
        // Zero is a valid count: 0 gives "<alerts><alertsCount>0</alertsCount></alerts>", while
        // any negative value returns null.
        if(alertsCount > -1)
        {
            StringBuffer alertsCountStringBuffer = new StringBuffer(); 
            alertsCountStringBuffer.append("<alerts>");            
            alertsCountStringBuffer.append("<alertsCount>");
            alertsCountStringBuffer.append(alertsCount);
            alertsCountStringBuffer.append("</alertsCount>");            
            alertsCountStringBuffer.append("</alerts>");
            alertsTransformedString = alertsCountStringBuffer.toString();
        }
        return alertsTransformedString;
    }
    
        
    /**
     * Create prepared string which will be xml structure
     * out of given categories,so that it can be easily
     * transformed to client device and parsed.
     * 
     * 
     * @param categoryBeans
     * @return
     */
    public static String transformCategoriesToXML(List<CategoryBean> categoryBeans)
    {
        String categoryTransformedString = null;
        CategoryBean categoryBean = null;
        // As with alerts, a null or empty list returns null instead of an empty categories
        // element.
        if(categoryBeans != null && categoryBeans.size() > 0)
        {
            StringBuffer categoryStringBuffer = new StringBuffer(); 
            categoryStringBuffer.append("<categories>");
            for(int categoryCount = 0; categoryCount < categoryBeans.size(); categoryCount++)
            {
                categoryBean = categoryBeans.get(categoryCount);
                categoryStringBuffer.append("<ctgy>");
                
                categoryStringBuffer.append("<id>");
                categoryStringBuffer.append(categoryBean.getId());
                categoryStringBuffer.append("</id>");
                
                categoryStringBuffer.append("<name>");
                categoryStringBuffer.append(escapeXML(categoryBean.getName()));
                categoryStringBuffer.append("</name>");
                
                categoryStringBuffer.append("<iconurl>");
                // An icon URL that is null or empty falls back to the "Layer_icon" property of the
                // "mobile" configuration, and to an empty iconurl element when that property is
                // unset too; the URL itself is appended unescaped.
                if(categoryBean.getIconUrl() != null && !categoryBean.getIconUrl().equals(""))
                    categoryStringBuffer.append(categoryBean.getIconUrl());
                else
                    categoryStringBuffer.append((GenericConfigurationManager.getInstance().getProperty("mobile","Layer_icon") == null) ? "":GenericConfigurationManager.getInstance().getProperty("mobile","Layer_icon"));
                categoryStringBuffer.append("</iconurl>");
                
                categoryStringBuffer.append("</ctgy>");
            }
            categoryStringBuffer.append("</categories>");
            categoryTransformedString = categoryStringBuffer.toString();
        }
        return categoryTransformedString;
    }
    
    /**
     * Create prepared string which will be xml structure
     * out of given categories ecosystems,so that it can be easily
     * transformed to client device and parsed.
     * 
     * 
     * @param categoryEcosystemsBeans
     * @return
     */
    public static String transformCategoryEcosystemsToXML(List<EcosystemCategoryBean> categoryEcosystemsBeans)
    {
        String ecosysNamesTransformedString = null;
        EcosystemCategoryBean ecosystemCategoryBean = null;
        // A null or empty list returns null, matching the other list transforms.
        if(categoryEcosystemsBeans != null && categoryEcosystemsBeans.size() > 0)
        {
            StringBuffer categoryEcosystemsStringBuffer = new StringBuffer(); 
            categoryEcosystemsStringBuffer.append("<ecosystems>");
            for(int index = 0; index < categoryEcosystemsBeans.size(); index++)
            {
                 ecosystemCategoryBean = categoryEcosystemsBeans.get(index);
                 categoryEcosystemsStringBuffer.append("<ecosys>");
                                  
                 ecosystemCategoryBean = categoryEcosystemsBeans.get(index);
                 
                 categoryEcosystemsStringBuffer.append("<id>");
                 categoryEcosystemsStringBuffer.append(ecosystemCategoryBean.getId());
                 categoryEcosystemsStringBuffer.append("</id>");
                 
                 categoryEcosystemsStringBuffer.append("<name>");
                 categoryEcosystemsStringBuffer.append(escapeXML(ecosystemCategoryBean.getEcosystemName()));
                 categoryEcosystemsStringBuffer.append("</name>");
                 
                 categoryEcosystemsStringBuffer.append("<ecoexpml>");
                 // The ecoexpml value is appended unescaped, so any markup it holds passes into
                 // the output as it is.
                 categoryEcosystemsStringBuffer.append(ecosystemCategoryBean.getEcoexpml());
                 categoryEcosystemsStringBuffer.append("</ecoexpml>");
                 
                 categoryEcosystemsStringBuffer.append("<iconurl>");
                 // Same fallback rule as for categories, but using the "Dashboard_icon" property.
                 if(ecosystemCategoryBean.getIconUrl() != null && !ecosystemCategoryBean.getIconUrl().equals(""))
                     categoryEcosystemsStringBuffer.append(ecosystemCategoryBean.getIconUrl());
                 else
                     categoryEcosystemsStringBuffer.append((GenericConfigurationManager.getInstance().getProperty("mobile","Dashboard_icon") == null) ? "":GenericConfigurationManager.getInstance().getProperty("mobile","Dashboard_icon")); 
                 categoryEcosystemsStringBuffer.append("</iconurl>");
                 
                 categoryEcosystemsStringBuffer.append("</ecosys>");
            }
            categoryEcosystemsStringBuffer.append("</ecosystems>");
            ecosysNamesTransformedString = categoryEcosystemsStringBuffer.toString();
        }
        return ecosysNamesTransformedString;
    }

    /**
     * Escapes the characters that would end or break an element's text; null stays null.
     */
    private static String escapeXML(String text)
    {
        // Ampersands are replaced first so that the "&" introduced by &lt; and &gt; is not escaped
        // a second time; "a<b&c" becomes "a&lt;b&amp;c".
        return (text == null) ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
