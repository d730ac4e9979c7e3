/*
 * Holds the reply of the version check as one nested object with the newest version id and the apk
 * address.
 */
package com.brameria.aigo.version.bean;

import com.brameria.aigo.framework.bean.SubBaseResponse;

/**
 * Reply of getVersionCode: the newest version code and where its apk is.
 */
public class VersionBean extends SubBaseResponse {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        /**
         * Kept as a String, so comparing it with an integer version code means parsing it first.
         */
        private String version_id;
        private String version_url;

        public String getVersion_id() {
            return version_id;
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public String getVersion_url() {
            return version_url;
        }

        public void setVersion_url(String version_url) {
            this.version_url = version_url;
        }
    }
}
