package com.pelnelix.ventures.bean;

/**
 * The signed-in member, stored as JSON by TMSharedPUtil and handed to H5 pages as it is.
 * A member_id of 0 means nobody is signed in.
 */
public class TMUser {
    private int member_id;
    private String member_code = "";
    private int site_code;
    private String nickname;
    private String head_pic;
    private String appName = "";

    public int getMember_id() {
        return member_id;
    }

    public String getMember_code() {
        return member_code;
    }

    public int getSite_code() {
        return site_code;
    }

    public String getAppName() {
        return appName;
    }
}
