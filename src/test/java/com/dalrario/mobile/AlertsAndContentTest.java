/*
 * Runs the mobile server once for the class and checks its responses against the alerts,
 * categories and ecosystems it holds: home content, alert counts and mode filters, alert lists,
 * date searches, layer lists and acknowledging. Responses are compared as XML text, often whole,
 * so any change in element order or spacing fails them.
 */
package com.dalrario.mobile;

import static com.dalrario.mobile.MobileTestServer.get;
import static com.dalrario.mobile.MobileTestServer.queryValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrario.mobile.content.AlertBean;
import com.dalrario.mobile.utils.MobileDBUtils;
import com.dalrario.security.bean.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class AlertsAndContentTest {

    /**
     * Credentials of the user the tests sign in as, appended as a query string to each servlet
     * URL.
     */
    private static final String ALICE = "login=alice&pwd=secret";

    /**
     * All tests share the server and its data, and the acknowledging test changes alert 1006 for
     * the rest.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        MobileTestServer.start();
    }

    /** Each alert of the response as "id:acknowledgeable". */
    private static List<String> alerts(String xml) {
        List<String> alerts = new ArrayList<String>();
        // The lazy .*? stops at the first acknowledgeable element of the same alert, so
        // "<alert><id>7</id><msg>x</msg><acknowledgeable>true</acknowledgeable></alert>" gives
        // "7:true".
        Matcher m = Pattern.compile("<alert><id>(\\d+)</id>.*?<acknowledgeable>(\\w+)</acknowledgeable></alert>").matcher(xml);
        while (m.find()) {
            alerts.add(m.group(1) + ":" + m.group(2));
        }
        return alerts;
    }

    @Test
    public void homeContentCountsAlertsAndListsCategoriesAndDashboardsOfTheUsersGroups() throws Exception {
        UserBean alice = (UserBean) SecurityAccountManager.validateMobileUser("alice", "secret", -1).getReferenceObject();
        String xml = SecurityAccountManager.buildHomeContentAsXML("ipad", alice);
        // 1003 is another group's, 1004 another module's, 1005 and 1007 older than 120 days.
        assertTrue(xml, xml.startsWith("<alerts><alertsCount>3</alertsCount></alerts>"));
        // Not the dashboards category, not a sub-category, not one only group 99 may see.
        assertTrue(xml, xml.contains("<categories><ctgy><id>1</id><name>Weather</name><iconurl>weather.png</iconurl></ctgy>"
                + "<ctgy><id>2</id><name>Roads &amp; traffic</name><iconurl></iconurl></ctgy></categories>"));
        assertTrue(xml, xml.endsWith("<ecosystems><ecosys><id>104</id><name>Overview</name><ecoexpml>Overview.ecoexpml</ecoexpml><iconurl></iconurl></ecosys></ecosystems>"));
        // The same user asking as iphone gets null instead of XML.
        assertNull(SecurityAccountManager.buildHomeContentAsXML("iphone", alice));
    }

    @Test
    public void alertsKeepToTheAlertModeUnlessItIsDefault() {
        Long[] groups = {10L, 20L};
        assertEquals(3, MobileDBUtils.getAlertsCount("1", groups, null, null, "critical"));
        // Of the five alerts of groups 10 and 20 in module "1", three have mode critical;
        // "default" applies no mode.
        assertEquals(5, MobileDBUtils.getAlertsCount("1", groups, null, null, "default"));
        List<AlertBean> info = new BaseAlertsHandler().getAllAlertsByDates(groups, null, null, "1", false, "info");
        assertEquals(2, info.size());
        assertEquals("Road closed", info.get(0).getMessage());
    }

    @Test
    public void allAlertsListsEveryAlertMessage() throws Exception {
        String xml = get("/mobile/AlertStatusServlet?" + ALICE);
        assertTrue(xml, xml.startsWith("<xml><trans-status>2001</trans-status> <alerts>"));
        // Splitting on "<alert>" gives one more piece than there are alerts: two alerts make three
        // pieces.
        assertEquals(2, xml.split("<alert>").length - 1);
        // The < and & inside a message come out escaped.
        assertTrue(xml.contains("<msg>Gateway down</msg>") && xml.contains("<msg>Disk &lt; 5% &amp; full</msg>"));
        // Missing and wrong credentials both answer 4001 here, unlike the 4002 of the other
        // servlets.
        assertTrue(get("/mobile/AlertStatusServlet").contains("<trans-status>4001</trans-status>"));
        assertTrue(get("/mobile/AlertStatusServlet?login=alice&pwd=bad").contains("<trans-status>4001</trans-status>"));
    }

    @Test
    public void userAlertsListTheAcknowledgeableOnesFirst() throws Exception {
        List<String> alerts = alerts(get("/mobile/AlertProviderServlet?" + ALICE));
        // Alert 1006's flag depends on whether the acknowledging test has already run, since JUnit
        // does not fix test order.
        alerts.removeIf(alert -> alert.startsWith("1006:"));
        // Newest first within each part; another group's and another module's alerts are left out.
        assertEquals("[1001:true, 1005:true, 1002:false, 1007:false]", alerts.toString());
        assertTrue(get("/mobile/AlertProviderServlet?login=alice&pwd=bad").contains("<trans-status>4002</trans-status>"));
        // A session that a failed sign-in left without a user still signs in with the request's credentials.
        String userless = MobileTestServer.signIn("alice", "bad");
        assertTrue(get("/mobile/AlertProviderServlet?" + ALICE, userless).contains("<trans-status>2001</trans-status>"));
    }

    @Test
    public void alertSearchKeepsToTheDateWindow() throws Exception {
        String search = "/mobile/AlertProviderServlet?" + ALICE + "&search=true&startDate=2020/01/15&endDate=2020/01/20";
        // With fetchAck=true, both alerts of the window read false and come newest first, 1007
        // before 1005; with false, the acknowledgeable 1005 leads.
        assertEquals("[1007:false, 1005:false]", alerts(get(search + "&fetchAck=true")).toString());
        assertEquals("[1005:true, 1007:false]", alerts(get(search + "&fetchAck=false")).toString());
        // A window with no alerts still answers 2001, with a blank body.
        assertEquals("<xml><trans-status>2001</trans-status> </xml>", get("/mobile/AlertProviderServlet?" + ALICE + "&search=true&startDate=2019/01/01&endDate=2019/12/31"));
    }

    @Test
    public void layersAreTheCategorysEcosystemsOfTheUsersGroupsInTheTabletModule() throws Exception {
        // Rain is for group 99 only; Phone jams for group 50, which the tablet module does not have.
        assertEquals("<xml><trans-status>2001</trans-status> <ecosystems><ecosys><id>101</id><name>Storms</name><ecoexpml>Storms.ecoexpml</ecoexpml><iconurl></iconurl></ecosys></ecosystems></xml>",
                get("/mobile/LayerProviderServlet?" + ALICE + "&categoryId=1"));
        String traffic = get("/mobile/LayerProviderServlet?" + ALICE + "&categoryId=2");
        assertTrue(traffic, traffic.contains("<ecosystems><ecosys><id>103</id><name>Jams</name>") && !traffic.contains("Phone jams"));
    }

    @Test
    public void acknowledgingRecordsTheUserAndTheCommentOnce() throws Exception {
        String url = "/mobile/AlertsAcknowledgeHandlerServlet?" + ALICE + "&alertMode=ACKNOWLEDGE&dType=ipad&groupId=10&comment=on+it&snoozeTime=5";
        // The first acknowledgement answers 2004 and stores acknowledged_by 1 and the comment
        // decoded from on+it to "on it".
        assertEquals("<xml><trans-status>2004</trans-status> </xml>", get(url + "&alertIds=1006"));
        assertEquals(1L, queryValue("select acknowledged_by from sti_p_alert_transaction where id = 1006"));
        assertEquals("on it", queryValue("select acknowledge_comment from sti_p_alert_transaction where id = 1006"));
        // Once acknowledged, 1006 is listed as not acknowledgeable.
        assertTrue(alerts(get("/mobile/AlertProviderServlet?" + ALICE)).contains("1006:false"));

        // Acknowledging 1006 again is refused with 4013 rather than recorded twice.
        assertEquals("<xml><trans-status>4013</trans-status> </xml>", get(url + "&alertIds=1006"));
        // A missing alertIds and a non-numeric one both answer 4003.
        assertTrue(get(url).contains("<trans-status>4003</trans-status>"));
        assertTrue(get(url + "&alertIds=x").contains("<trans-status>4003</trans-status>"));
        // Without credentials the request answers 4002.
        assertTrue(get("/mobile/AlertsAcknowledgeHandlerServlet?alertMode=ACKNOWLEDGE&alertIds=1001&dType=ipad").contains("<trans-status>4002</trans-status>"));
    }
}
