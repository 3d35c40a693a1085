package com.dalrario.mobile.servlet;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.BaseCategoryHandler;
import com.dalrario.mobile.utils.ContentBuilderHelper;
import com.dalrario.mobile.utils.MobileResponseCodeBuilder;
import com.dalrario.mobile.utils.MobileUtils;
import com.dalrario.security.bean.UserBean;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * LayerProviderServlet reads the category id from the URL request and returns, as xml content, the ecosystems of that category which are
 * available to the user's groups.
 * 
 * This class calls BaseCategoryHandler to get all the ecosystems of the category and ContentBuilderHelper to transform them to xml.
 * 
 */

public class LayerProviderServlet extends BaseMobileServlet {
    private static final long serialVersionUID = 1L;

    public LayerProviderServlet() {
        super();
    }

    /**
     * Answers with the ecosystems of the given category that the user's groups may see. With no
     * user, or when any step throws, it answers with the home-content failure response. A missing
     * or non-numeric categoryId makes Integer.parseInt throw, so it also gets the failure
     * response.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String resultSet = null;
        ServletOutputStream outputstream = response.getOutputStream();
        String paramCategoryId = request.getParameter("categoryId");
        response.setContentType("text/xml");

        UserBean userbean = getUserDetails(request);

        try {
            if (userbean != null) {
                BaseCategoryHandler objHandler = new BaseCategoryHandler();

                // The user's group ids limit which ecosystems are returned. The other arguments
                // are fixed for every request.
                String categoryContentXML = ContentBuilderHelper.transformCategoryEcosystemsToXML(objHandler.getAllEcosystemsByCategory(
                        Integer.parseInt(paramCategoryId), MobileUtils.getModuleID("tablet"), 1, 1, userbean.getGroupIds()));

                resultSet = MobileResponseCodeBuilder.buildRequestSuccessResponse(categoryContentXML);
            } else
                resultSet = MobileResponseCodeBuilder.buildHomeContentFailureResponse();
        } catch (Exception e) {
            Logger.error(e.getMessage(), LayerProviderServlet.class);
            resultSet = MobileResponseCodeBuilder.buildHomeContentFailureResponse();
        }
        // getBytes() encodes with the platform default charset, whatever charset the XML declares.
        if (resultSet != null)
            outputstream.write(resultSet.getBytes());
    }
}
