/*
 * The account's details as the server sends them, read by name through Gson-style fields.
 */
package com.calnonex.beans;

/**
 * The account's details and the current box's number (id).
 */
public class UserInfoBean {

    /**
     * The current box's number rather than the account's.
     */
    private String id;
    private String username;
    private String email;
    private String address;
    private String phone;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
