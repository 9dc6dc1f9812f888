/*
 * Gson fills this from the data of the private-setting reply, matching fields by their
 * @SerializedName keys; a key the server leaves out leaves its list null, so callers check before
 * iterating.
 */
package com.caltevio.teachat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's privacy, new-message and privilege switches, one entry per setting type; the privacy screen saves a switch with
 * PrivacyPresenter.savePrivacySetting(type, status).
 */
public class PrivateSettingBean {

    /**
     * Read-only after parsing: there are no setters, so the lists and their entries stay exactly
     * as parsed.
     */
    @SerializedName("list")
    private List<SettingBean> list;
    @SerializedName("notice")
    private List<SettingBean> notice;
    /**
     * Privilege rows use PrivilegeBean, whose state is a boolean IsSel rather than an int Status.
     */
    @SerializedName("privilege")
    private List<PrivilegeBean> privilege;

    public List<SettingBean> getList() {
        return list;
    }

    public List<SettingBean> getNotice() {
        return notice;
    }

    public List<PrivilegeBean> getPrivilege() {
        return privilege;
    }

    /**
     * One privacy switch: its type, title and status (1 on, 0 off).
     */
    public static class SettingBean {

        @SerializedName("Type")
        private int type;
        @SerializedName("Title")
        private String title;
        @SerializedName("Status")
        private int status;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }
    }
}
