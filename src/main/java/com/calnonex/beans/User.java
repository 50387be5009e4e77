package com.calnonex.beans;

import com.google.gson.annotations.SerializedName;

/**
 * The account in a login reply.
 */
public class User {

    private String id;
    private String token;
    private String email;
    private String phone;
    @SerializedName("username")
    private String userName;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }
}
