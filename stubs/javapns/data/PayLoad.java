/*
 * Stand-in for the JavaPNS 1.x class javapns.data.PayLoad, used because that library is not
 * served by any Maven registry. Builds the APNs JSON {"aps":{"alert":..,"badge":..,"sound":..}}
 * with org.json, writing only the keys that were added, in the order alert, badge, sound.
 */
package javapns.data;

import org.json.JSONStringer;

public class PayLoad {

    private String alert;
    private Integer badge;
    private String sound;

    public void addAlert(String alert) {
        this.alert = alert;
    }

    public void addBadge(int badge) {
        this.badge = Integer.valueOf(badge);
    }

    public void addSound(String sound) {
        this.sound = sound;
    }

    /** Returns the payload as JSON text. */
    public String toString() {
        JSONStringer json = new JSONStringer();
        json.object().key("aps").object();
        if (alert != null) {
            json.key("alert").value(alert);
        }
        if (badge != null) {
            json.key("badge").value(badge.intValue());
        }
        if (sound != null) {
            json.key("sound").value(sound);
        }
        return json.endObject().endObject().toString();
    }
}
