/*
 * Stand-in for com.welderex.framework.repo.db.pojo.AppAccountInfo of the maker's private framework
 * SDK (not served by any registry): the signed-in user's account. uid "0" is the anonymous user;
 * auth is the session token the app sends with its requests.
 */
package com.welderex.framework.repo.db.pojo;

public class AppAccountInfo {

    private String uid;
    private String auth;
    private String username;
    private String name;
    private String nickname;
    private String mobile;
    private String iconUrl;

    public AppAccountInfo() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
