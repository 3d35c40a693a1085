/*
 * Shared constants for the mobile server side: request parameter names, XML element names and
 * markup fragments, push-notification configuration keys with their fallback values, log message
 * prefixes, and configuration and label keys. The interface extends the status-code interface, so
 * any class that implements or refers through it also sees those status strings. Nothing here
 * holds state. The values are compile-time constants, so changing one means recompiling every
 * class that uses it.
 */
package com.dalrario.mobile;

public interface MobileConstants extends MobileStatusCodes{
	/**
	 * Read in order, ERROR, a value, OCCURRED_WHILE_VALIDATING, a user and CLOSING concatenate to
	 * the shape Error [x] occurred while validating the user = [y].
	 */
	public static final String ERROR = "Error [";
	public static final String OCCURRED_WHILE_VALIDATING = "] occurred while validating the user = [";
	public static final String CLOSING = "]";
	/**
	 * Has the same value as MOBILE_IPAD, so the default device type and the iPad type compare
	 * equal as strings.
	 */
	public static final String MOBILE_DEFAULT_DEVICE = "ipad";
	public static final String MOBILE_IPAD = "ipad";
	public static final String MOBILE_IPHONE = "iphone";
	public static final String MOBILE_ANDROID = "android";
	public static final String MOBILE_TABLET = "tablet";
	public static final String MOBILE_USER = "mobileUserBean";
	public static final String ICON_URL = "iconurl";
	
	
	//ALL CONSTANTS USED FOR HTTP REQUEST STARTS 
		public static final String HTTP_REQUEST_LOGIN = "login";
		public static final String HTTP_REQUEST_PASSWORD = "pwd";
		public static final String HTTP_REQUEST_DEVICE_TYPE = "dType";	
		public static final String HTTP_REQUEST_SETTINGS_TYPE = "sType";	
		public static final String HTTP_REQUEST_ALERT_MODE = "alertMode";
		public static final String HTTP_REQUEST_GROUP_ID  = "groupId";
		public static final String HTTP_REQUEST_ALERT_IDS = "alertIds";
		public static final String HTTP_REQUEST_SETTINGS_TYPE_CHANGE_PASSWORD = "sPwd";
		public static final String HTTP_REQUEST_SETTINGS_TYPE_DEVICE_UPDATE = "sDTUpdate";
		public static final String HTTP_REQUEST_CURRENT_PWD = "curPwd";
		public static final String HTTP_REQUEST_NEW_PWD = "newPwd";
		public static final String HTTP_REQUEST_DEVICE_TOKEN = "dToken";
		
		/**
		 * These three end with a colon and a space, so the failing target can be appended
		 * directly.
		 */
		public static final String HTTP_REDIRECT_ERROR = "Error while Redirecting to a Servlet: ";					
		public static final String HTTP_FORWARD_ERROR = "Error while forwarding to a Servlet: ";		
		public static final String HTTP_INCLUDE_ERROR = "Error while including to a Servlet: ";
	//ALL CONSTANTS USED FOR HTTP REQUEST STOPS
		
	//ALL COMMON CONSTANTS USED STARTS
		public static final String RESPONSE_CONTENT_TYPE_XML = "text/xml";
		public static final String XML_RESPONSE_HEADER_START = "<xml>";
		public static final String XML_RESPONSE_HEADER_STOP = "</xml>";
		/**
		 * These fragments build markup by concatenation: XML_START_TAG + name + XML_END_TAG gives
		 * an opening tag and XML_END_TAG_START + name + XML_END_TAG a closing one, so the name
		 * alert yields <alert> and </alert>; XML_END_TAG_END closes an empty element.
		 */
		public static final String XML_START_TAG = "<";
		public static final String XML_END_TAG = ">";
		public static final String XML_END_TAG_START = "</";
		public static final String XML_END_TAG_END = "/>";
		/**
		 * Declares UTF-8, so the response body must be written in that encoding for the
		 * declaration to hold.
		 */
		public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		public static final String ID = "id";
		public static final String PRIORITY = "priority";
		public static final String ACKNOWLEDGEABLE = "acknowledgeable"; 
		public static final String TOTAL_SET_OBJECTS = "totalSet"; 
		
		
		//ALL ALERTS RELATED CONSTANTS 
		public static final String ALERT = "alert"; 
		public static final String ALERTS = "alerts"; 
		public static final String ALERTS_COUNT = "alertsCount"; 
		public static final String MESSAGE = "msg"; 
		public static final String EVENT_DATE = "evt_dt"; 
		public static final String COLOR = "clr"; 
		public static final String CATEGORY = "ctgy"; 
		public static final String CATEGORIES = "categories"; 
		public static final String NAME = "name";
		
		//ALL ECOSYSTEMS RELATED CONSTANTS
		public static final String ECOSYSTEM = "ecosys";
		public static final String ECOSYSTEMS = "ecosystems";
		public static final String ECOSYSTEM_ECOEXPML = "ecoexpml";
		public static final String ECOSYSTEM_DISPLAY_NAME = "eco_name";
		
		//ALL DASHBOARDS RELATED CONSTANTS
		public static final String DASHBOARD = "dbd";
		public static final String DASHBOARDS = "dashboards";
		public static final String TYPE = "type";
	//ALL COMMON CONSTANTS USED STOPS
		
	//IOS APPLE CONSTANTS 	
		public final static String MOBILE_APPLE_BADGE = "appleBadge";
		/**
		 * The Apple helper uses this badge count when the configured appleBadge value is missing
		 * or is not a valid integer.
		 */
		public final static int MOBILE_DEFAULT_APPLE_BADGE = 1;
		public final static String MOBILE_APPLE_SOUND_DEFAULT = "default";
		public final static String MOBILE_APPLE_USER = "user:";
		public final static String MOBILE_APPLE_GATEWAY_SERVER = "appleGatewayServer";
		/**
		 * Fallback host, used only when no appleGatewayServer property is configured; an empty
		 * configured value does not trigger it.
		 */
		public final static String MOBILE_APPLE_GATEWAY_SERVER_DAFAULT = "gateway.sandbox.push.apple.com";
		public final static String  MOBILE_APPLE_GATEWAY_SERVER_PORT = "appleGatewayServerPort";
		/**
		 * Fallback port, used when the configured port is absent, unparsable or below 1.
		 */
		public final static int MOBILE_APPLE_GATEWAY_SERVER_PORT_DAFAULT = 2195;
		public final static String MOBILE_APPLE_CERTIFICATE_PATH = "appleCertificatePath";
		/**
		 * Fallback PKCS12 keystore path, used only when appleCertificatePath is not configured at
		 * all.
		 */
		public final static String MOBILE_APPLE_CERTIFICATE_PATH_DAFAULT = "C:/Magma/Data/Mobile/sti.p12";
		public final static String MOBILE_APPLE_CERTIFICATE_PASSWORD = "appleCertificatePassword";
		/**
		 * Fallback keystore password, used only when appleCertificatePassword is not configured.
		 */
		public final static String MOBILE_APPLE_CERTIFICATE_PASSWORD_DAFAULT = "CERTIFICATE_PASSWORD";
		public static final String MOBILE_APPLE_PUSH_NOTIFICATION_FAILED = "Failed to send notification to Apple Device for User: ";
		public static final String MOBILE_APPLE_PUSH_NOTIFICATION_SUCCESS = "Successfully sent notification to Apple Device for User: ";
		/**
		 * When the Apple helper falls back to a default, it appends the name of the missing
		 * property key to this text.
		 */
		public static final String MOBILE_APPLE_CONFIGURATION_MISSING = "Loading Apple's default as configuration missing for";
		public static final String MOBILE_APPLE_NO_DEVICE_TOKENS_FOR_USER = "No device tokens configured/found for User: ";
		public static final String MOBILE_APPLE_NO_DEVICE_TOKENS_FOR_GROUP = "No device tokens configured/found for Group: ";
		public static final String USER_NOT_FOUND = "Failed to retrieve user information for User: ";
	//IOS APPLE CONSTANTS
		
	//COMMON CONTANTS	
		public static final String MOBILE_ALERT_STATUS = "alertStatus";
		public static final String MOBILE_ALERT_STATUS_ACKNOWLEDGE = "ACKNOWLEDGE";
		public static final String MOBILE_ALERT_STATUS_DELETED = "DELETED";
		public static final String MOBILE_ALERTS_DELIMITER = "_";
		public final static String HTTP_REQUEST_STARTDATE = "startDate";
		public final static String HTTP_REQUEST_ENDTDATE = "endDate";
		/**
		 * Has the same value as PRIORITY, so the request parameter and the XML element share the
		 * name priority.
		 */
		public final static String HTTP_REQUEST_PRIORITY = "priority";
		public final static String HTTP_REQUEST_SEARCH = "search";
		public final static String HTTP_REQUEST_PING = "ping";
		public final static String HTTP_REQUEST_IS_ACKNOWLEDGED = "fetchAck";
		public final static String HTTP_REQUEST_ALERT_COMMENT = "comment";
		public static final String ALERT_SNOOZE_TIME = "snoozeTime";
		public static final String DEFAULT = "default";
		public static final String ALERTS_MODE = "Alerts_Mode";
		public static final String MOBILE_CONF_TYPE = "mobile";
		public static final String ALERT_COLOR = "0xFFFFFF";
		public static final String ALERT_PRIORITY = "high";
		/**
		 * In the usual Java date pattern syntax this is a four-digit year, a two-digit month and a
		 * two-digit day separated by slashes; MM means month, whereas mm would mean minutes.
		 */
		public final static String DATE_FORMAT = "yyyy/MM/dd";
		public static final String ALERT_UNACK_INTERVAL = "Alerts_UnAck_Interval";
		public static final String HTTP_REQUEST_ALERT_ID = "alertId";
		public static final String HTTP_REQUEST_STATUS = "status";
		public static final String HTTP_REQUEST_CATEGORY_ID = "categoryId";
		//For Locale Deps
		public final static String DASHBOARD_ICON = "Dashboard_icon";
		public final static String LAYER_ICON = "Layer_icon";
		public final static String SHOW_SETTINGS_CHANGE_PASSWORD = "SHOW_SETTINGS_CHANGE_PASSWORD";
		public final static String CATEGORY_LABEL = "CATEGORY_LABEL";
		public final static String DASHBOARD_LABEL = "DASHBOARD_LABEL";
		public final static String ALERTS_LABEL = "ALERTS_LABEL";
		public final static String SETTINGS_LABEL = "SETTINGS_LABEL";
		public final static String ALERT_INBOX_LABEL = "ALERT_INBOX_LABEL";
		public final static String ALERT_ARCHIVE_LABEL = "ALERT_ARCHIVE_LABEL";
	//COMMON CONSTANTS	
}
