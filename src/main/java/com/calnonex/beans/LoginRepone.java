/*
 * Login response holding the user and the box list, which is read from the JSON key "boxes" into
 * wifi_box.
 */
package com.calnonex.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoginRepone {


    private User user;
    @SerializedName("boxes")
    private List<WiFiBox> wifi_box;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<WiFiBox> getWifi_box() {

        // A missing list yields a fresh empty list that is not stored, so items added to it are
        // lost.
        if(wifi_box == null){
            return new ArrayList<WiFiBox>();
        }

        return wifi_box;
    }

    public void setWifi_box(List<WiFiBox> wifi_box) {
        this.wifi_box = wifi_box;
    }

    @Override
    public String toString() {
        return String.format(
                "{\"user\": %s, \"wifi_box\": %s,}",
                user, wifi_box);
    }
}
