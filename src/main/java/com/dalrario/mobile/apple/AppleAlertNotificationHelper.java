/*
 * Sends one Apple push notification to one device token. On every call, pushToDevice reads the
 * badge, gateway host, port, keystore path and keystore password from the mobile configuration,
 * substitutes constant defaults and logs a warning for each missing value, then hands everything
 * to sendAlert. sendAlert builds the payload and makes sure the token is registered in the shared
 * PushNotificationManager instance. It then opens a connection, sends, and closes the connection,
 * turning every exception into a logged error and a false result.
 */
package com.dalrario.mobile.apple;

import com.enterprisehorizons.util.Logger;
import com.dalrario.mobile.MobileConstants;
import com.dalrario.stas.config.GenericConfigurationManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javapns.back.PushNotificationManager;
import javapns.data.Device;
import javapns.data.PayLoad;
import javapns.exceptions.DuplicateDeviceException;
import javapns.exceptions.NullDeviceTokenException;
import javapns.exceptions.NullIdException;
import javapns.exceptions.UnknownDeviceException;

import org.json.JSONException;

public class AppleAlertNotificationHelper {
	
	public static boolean pushToDevice(String alertMessage, String deviceToken, String userId){
		boolean success = false;
		// If any argument is null, all work is skipped and false is returned without logging.
		if (alertMessage != null && deviceToken != null && userId != null) {
			String badgeString = null;
			// The value -1 marks that no usable badge was found, and a blank value or a parse
			// failure leaves it in place. For example, appleBadge=abc ends up as the default 1,
			// while 0 is kept; a configured -1 is also replaced by the default.
			int badge = -1;
			String sound = null;
			String gatewayServer = null;
			int gatewayPort = 0;
			String certificatePath = null;
			String certificatePassword = null;
			
			badgeString = GenericConfigurationManager.getInstance().getProperty(
					MobileConstants.MOBILE_CONF_TYPE,
					MobileConstants.MOBILE_APPLE_BADGE);
			if (badgeString != null && badgeString.trim().length() > 0) {
				try {
					badge = Integer.parseInt(badgeString.trim());
				} catch (Exception e) {
				}
			}

			if (badge == -1) {
				Logger.warn(MobileConstants.MOBILE_APPLE_CONFIGURATION_MISSING
						+ MobileConstants.MOBILE_APPLE_BADGE, AppleAlertNotificationHelper.class);
				badge = MobileConstants.MOBILE_DEFAULT_APPLE_BADGE;
			}

			sound = MobileConstants.MOBILE_APPLE_SOUND_DEFAULT;
			
			gatewayServer = GenericConfigurationManager.getInstance()
					.getProperty(MobileConstants.MOBILE_CONF_TYPE,
							MobileConstants.MOBILE_APPLE_GATEWAY_SERVER);
			// Only a null host falls back to the default; an empty or blank configured value is
			// passed on as it is.
			if (gatewayServer == null) {
				Logger.warn(MobileConstants.MOBILE_APPLE_CONFIGURATION_MISSING
						+ MobileConstants.MOBILE_APPLE_GATEWAY_SERVER, AppleAlertNotificationHelper.class);

				gatewayServer = MobileConstants.MOBILE_APPLE_GATEWAY_SERVER_DAFAULT;
			}

			String gatewayPortString = GenericConfigurationManager.getInstance()
					.getProperty(MobileConstants.MOBILE_CONF_TYPE,
							MobileConstants.MOBILE_APPLE_GATEWAY_SERVER_PORT);
			if (gatewayPortString != null && gatewayPortString.trim().length() > 0) {
				try {
					gatewayPort = Integer.parseInt(gatewayPortString.trim());
				} catch (Exception e) {
				}
			}

			// Absent, blank, unparsable and non-positive values are all handled here because
			// gatewayPort starts at 0, so appleGatewayServerPort=x and appleGatewayServerPort=0
			// both end up as the default port.
			if (gatewayPort < 1) {
				Logger.warn(MobileConstants.MOBILE_APPLE_CONFIGURATION_MISSING
						+ MobileConstants.MOBILE_APPLE_GATEWAY_SERVER_PORT, AppleAlertNotificationHelper.class);
				
				gatewayPort = MobileConstants.MOBILE_APPLE_GATEWAY_SERVER_PORT_DAFAULT;
			}

			certificatePath = GenericConfigurationManager.getInstance()
					.getProperty(MobileConstants.MOBILE_CONF_TYPE,
							MobileConstants.MOBILE_APPLE_CERTIFICATE_PATH);
			// As with the host, only null triggers the fallback, both for the path here and for
			// the password below.
			if (certificatePath == null) {
				Logger.warn(MobileConstants.MOBILE_APPLE_CONFIGURATION_MISSING
						+ MobileConstants.MOBILE_APPLE_CERTIFICATE_PATH, AppleAlertNotificationHelper.class);
				
				certificatePath = MobileConstants.MOBILE_APPLE_CERTIFICATE_PATH_DAFAULT;
			}

			certificatePassword = GenericConfigurationManager.getInstance()
					.getProperty(MobileConstants.MOBILE_CONF_TYPE,
							MobileConstants.MOBILE_APPLE_CERTIFICATE_PASSWORD);
			if (certificatePassword == null) {
				Logger.warn(MobileConstants.MOBILE_APPLE_CONFIGURATION_MISSING
						+ MobileConstants.MOBILE_APPLE_CERTIFICATE_PASSWORD, AppleAlertNotificationHelper.class);
				
				certificatePassword = MobileConstants.MOBILE_APPLE_CERTIFICATE_PASSWORD_DAFAULT;
			}
			
			// The result is logged with the user id either way before it is returned.
			success = sendAlert(badge, sound, gatewayServer, gatewayPort, certificatePath, certificatePassword, alertMessage, deviceToken, userId);
			if(success) {
				Logger.info(MobileConstants.MOBILE_APPLE_PUSH_NOTIFICATION_SUCCESS + userId, AppleAlertNotificationHelper.class);
			} else {
				Logger.error(MobileConstants.MOBILE_APPLE_PUSH_NOTIFICATION_FAILED + userId, AppleAlertNotificationHelper.class);
			}
		}
		return success;
	}
	
	/**
	 * Returns true only when the device was found or registered and sendNotification returned
	 * without throwing; every failure along the way is logged and reported as false.
	 */
	private static boolean sendAlert(int badge, String sound, String gatewayServer,
			int gatewayPort, String certificatePath, String certificatePassword, String alertMessage,
			String deviceToken, String userId) {
		
		boolean success = false;
		Device device = null;
		try {
			PayLoad payLoad = new PayLoad();
			payLoad.addAlert(alertMessage);
			payLoad.addBadge(badge);
			payLoad.addSound(sound);
			
			// register the device on first use
			try {
				// A failed lookup for an unknown token is swallowed and leaves device null, which
				// is what triggers registration below.
				device = PushNotificationManager.getInstance()
						.getDevice(deviceToken);
			} catch (Exception e) {
			}
			if (device == null) {
				PushNotificationManager.getInstance().addDevice(userId, deviceToken);
			}
			
			// The device is looked up again so that the registered entry is used even when the
			// first lookup failed.
			Device deviceToPush = PushNotificationManager.getInstance()
					.getDevice(deviceToken);
			
			if (deviceToPush != null) {
				// The connection is opened on each call with the keystore in PKCS12 format and is
				// closed in the finally block, so a failed send does not leave it open; success is
				// set only after the send returns.
				PushNotificationManager.getInstance().initializeConnection(
						gatewayServer, gatewayPort, certificatePath,
						certificatePassword, "PKCS12");
				try {
					PushNotificationManager.getInstance().sendNotification(deviceToPush,
							payLoad);
				} finally {
					PushNotificationManager.getInstance().stopConnection();
				}
				success = true;
			}
			
		} catch (DuplicateDeviceException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (NullIdException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (NullDeviceTokenException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (JSONException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (UnknownDeviceException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (UnrecoverableKeyException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		}catch (KeyManagementException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (KeyStoreException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (NoSuchAlgorithmException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (CertificateException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (FileNotFoundException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (NoSuchProviderException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		} catch (IOException e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		}catch (Exception e) {
			Logger.error(e.getLocalizedMessage(), AppleAlertNotificationHelper.class);
		}
		return success;
	}

}
