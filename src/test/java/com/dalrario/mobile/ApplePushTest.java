/*
 * Registers iPhone device tokens for two users through the settings servlet, then checks that the
 * iPhone single-user service and the iPad group service deliver one APNs frame per stored token to
 * a local test gateway, and that sending to a user with no tokens returns false and sends nothing.
 */
package com.dalrario.mobile;

import static com.dalrario.mobile.MobileTestServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrario.mobile.apple.ipad.IPadPushNotificationServiceImpl;
import com.dalrario.mobile.apple.iphone.IPhonePushNotificationServiceImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ApplePushTest {

    private static final String PAYLOAD = "{\"aps\":{\"alert\":\"msg\",\"badge\":1,\"sound\":\"default\"}}";

    @Test
    public void alertsReachEveryStoredTokenOfAUserOrAGroup() throws Exception {
        MobileTestServer.start();
        String settings = "/mobile/MobileSettingsHandlerServlet?sType=sDTUpdate&dType=iphone&dToken=";
        get(settings + "aa01&login=carol&pwd=carolpass");
        get(settings + "aa02&login=carol&pwd=carolpass");
        get(settings + "bb01&login=dan&pwd=danpass");

        ApnsTestGateway gateway = new ApnsTestGateway();
        try {
            assertTrue(new IPhonePushNotificationServiceImpl().sendNotification("msg", 3));
            List<String> received = gateway.await(2);
            assertEquals(Arrays.asList("aa01 " + PAYLOAD, "aa02 " + PAYLOAD), received);

            assertTrue(new IPadPushNotificationServiceImpl().sendNotificationToGroup("msg", 30));
            // await(5) returns all five received so far; subList(2, 5) drops the two from the
            // first send, and sorting removes any dependence on the order users are visited.
            received = gateway.await(5).subList(2, 5);
            Collections.sort(received);
            assertEquals(Arrays.asList("aa01 " + PAYLOAD, "aa02 " + PAYLOAD, "bb01 " + PAYLOAD), received);

            // bob has no token
            assertFalse(new IPhonePushNotificationServiceImpl().sendNotification("msg", 2));
            // await(5) returns at once since five have already arrived, so this pause is what
            // gives an unexpected sixth frame time to appear in the count.
            Thread.sleep(300);
            assertEquals(5, gateway.await(5).size());
        } finally {
            gateway.close();
        }
    }
}
