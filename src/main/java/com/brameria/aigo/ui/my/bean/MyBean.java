/*
 * Carries the reply for the My tab as one nested user object whose name, sex and avatar are all
 * kept as Strings.
 */
package com.brameria.aigo.ui.my.bean;

import com.brameria.aigo.framework.bean.SubBaseResponse;

/**
 * Reply of selectMyself: what the My tab shows. user_avatar is a file name on the server.
 */
public class MyBean extends SubBaseResponse {

    /**
     * Null until setUser is called or the reply fills it; callers must check it before reading the
     * nested values.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        private String user_name;
        private String user_sex;
        private String user_avatar;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(String user_sex) {
            this.user_sex = user_sex;
        }

        /**
         * Returns only the stored name; building a full address from it is left to the caller.
         */
        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }
}
