package com.dalrario.mobile.utils;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.exception.MobileException;
import com.dalrario.security.bean.JAASUser;
import com.dalrario.security.bean.UserBean;
import com.dalrario.security.jaas.JAASUserManager;
import com.dalrario.security.jaas.JAASUserManagerFactory;

/**
 * This class is uses for delegating client calls for user account operations
 * to the respective JAAS Account manager.
 */

public class SecurityAccountManagerHelper
{

	/**
	 * This method validates user with the corresponding JAAS implementation.
	 * 
	 * @param userName 
	 * @param password
	 * @param sessionTimeout
	 * @return 
	 * the user bean with the user data, or null if the user name or password is empty.
	 */
	public static UserBean validateMobileUser(String userName, String password, int sessionTimeout) throws MobileException{
		UserBean user = null;
	    // Blank or whitespace-only credentials skip validation entirely and return null without
	    // throwing, so callers must handle a null user.
	    if((userName != null && userName.trim().length()>0) && (password != null && password.trim().length()>0)){
	    	JAASUser jaasUser = null;
	        try
	        {
	            JAASUserManager securityManager = JAASUserManagerFactory.createInstance();
	                    // A factory that returns no manager means JAAS is not configured; this is
	                    // logged as fatal before failing.
	                    if(securityManager == null){
	                        Logger.fatal("INVALID_JAAS_CONFIGURATIONS",SecurityAccountManagerHelper.class);
	                        throw new MobileException("INVALID_JAAS_CONFIGURATIONS");
	                    }
	            jaasUser = securityManager.validateUser(userName,password);
	            		  if(jaasUser == null) {
	            			  throw new MobileException("UNKNOWN EXCEPTION PLEASE CONTACT ADMINISTRATOR");
	            		  }
	        		     else if( jaasUser.getUserBean() == null){
	        		    	 // A non-null JAAS result without a user bean carries the rejection
	        		    	 // reason in its error code, which becomes the exception message.
	        		    	 throw new MobileException(jaasUser.getErrorCode());
	        		     }
	        		     else  {
	        		    	 	user = jaasUser.getUserBean();
	        		    	 
	        		     }
	        }
	        catch(MobileException e){
	        	throw e;
	        }
	        catch(Exception e){
	        	Logger.error("Error ["+e.getLocalizedMessage()+"] occurred while validating the user = ["+userName+"]",SecurityAccountManagerHelper.class,e);
	        	throw new MobileException("UNKNOWN EXCEPTION PLEASE CONTACT ADMINISTRATOR : "+e);
	        }
	    }
		return user;
	}
}
