/*
 * Checks sign-in, sign-out, password change and device-token registration against the shared test
 * server, partly over HTTP, where answers are compared as whole XML strings carrying trans-status
 * codes, and partly by calling SecurityAccountManager directly on the same database. Because that
 * database persists for the whole run, a test that changes data, such as bob's password or erin's
 * token, leaves the change in place for later tests and classes.
 */
package com.dalrario.mobile;

import static com.dalrario.mobile.MobileTestServer.get;
import static com.dalrario.mobile.MobileTestServer.queryValue;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalrario.security.bean.UserBean;

import org.junit.BeforeClass;
import org.junit.Test;

public class SignInAndSettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        MobileTestServer.start();
    }

    @Test
    public void pingAnswers2001() throws Exception {
        assertEquals("<xml><trans-status>2001</trans-status> </xml>", get("/mobile/SecurityAccountHandlerServlet?ping=1"));
    }

    @Test
    public void signInOverHttpIsRefusedByTheLicence() throws Exception {
        assertEquals("<xml><trans-status>4014</trans-status> </xml>", get("/mobile/SecurityAccountHandlerServlet?login=alice&pwd=secret&dType=ipad"));
    }

    @Test
    public void signOutAnswers2002() throws Exception {
        String cookie = MobileTestServer.signIn("alice", "secret");
        assertEquals("<xml><trans-status>2002</trans-status> </xml>", get("/mobile/MobileUserSignoutHandlerServlet", cookie));
    }

    @Test
    public void signInFindsTheUserAndRefusesAWrongPassword() throws Exception {
        // Users and groups come from fixture.sql: alice is user 1 with groups 10, 20 and 50, in
        // that order.
        InvocationStatus status = SecurityAccountManager.validateMobileUser("alice", "secret", -1);
        assertTrue(status.isSuccess());
        UserBean user = (UserBean) status.getReferenceObject();
        assertEquals(1, user.getUserId());
        assertArrayEquals(new Long[] {10L, 20L, 50L}, user.getGroupIds());

        InvocationStatus refused = SecurityAccountManager.validateMobileUser("alice", "wrong", -1);
        assertFalse(refused.isSuccess());
        assertNotNull(refused.getErrorStatusMessage());
    }

    @Test
    public void changePasswordLetsOnlyTheNewPasswordSignIn() throws Exception {
        // Signs in as bob with the old password and changes it in the same request; no other test
        // in this class uses bob, so test order does not matter here.
        assertEquals("<xml><trans-status>2005</trans-status> </xml>", get("/mobile/MobileSettingsHandlerServlet?login=bob&pwd=bobpass&sType=sPwd&curPwd=bobpass&newPwd=fresh"));
        assertFalse(SecurityAccountManager.validateMobileUser("bob", "bobpass", -1).isSuccess());
        assertTrue(SecurityAccountManager.validateMobileUser("bob", "fresh", -1).isSuccess());
    }

    @Test
    public void changePasswordRefusesBadInput() throws Exception {
        String url = "/mobile/MobileSettingsHandlerServlet?login=alice&pwd=secret&sType=sPwd";
        // Each refusal has its own code: 4010 for a wrong current password, 4015 for a new
        // password equal to the current one, 4012 for a new password of a single space (%20).
        assertEquals("<xml><trans-status>4010</trans-status> </xml>", get(url + "&curPwd=nope&newPwd=other"));
        assertEquals("<xml><trans-status>4015</trans-status> </xml>", get(url + "&curPwd=secret&newPwd=secret"));
        assertEquals("<xml><trans-status>4012</trans-status> </xml>", get(url + "&curPwd=secret&newPwd=%20"));
        // A wrong sign-in password gives 4002; the response holds more than the status, so only
        // containment is checked.
        assertTrue(get("/mobile/MobileSettingsHandlerServlet?login=alice&pwd=bad&sType=sPwd&curPwd=secret&newPwd=x").contains("<trans-status>4002</trans-status>"));
        // Confirms none of the refused requests changed alice's password, which other tests still
        // sign in with.
        assertTrue(SecurityAccountManager.validateMobileUser("alice", "secret", -1).isSuccess());
    }

    @Test
    public void deviceTokenIsStoredOnce() throws Exception {
        String url = "/mobile/MobileSettingsHandlerServlet?login=erin&pwd=erinpass&sType=sDTUpdate&dType=iphone";
        // Registers the same token twice; both calls report true, yet the count below expects a
        // single stored row.
        for (int i = 0; i < 2; i++) {
            assertEquals("<xml><settings><deviceToken><status>true</status></deviceToken></settings></xml>", get(url + "&dToken=abcdef01"));
        }
        assertEquals(1L, queryValue("select count(*) from sti_user_mobile_device_map where user_id = 5 and device_token = 'abcdef01'"));
        // Without dToken the servlet answers with reason code 3004.
        assertTrue(get(url).contains("<reasonCode>3004</reasonCode>"));
    }
}
