/*
 * Holds the parsed reply of the login family: a nested profile object reached through getUser and
 * setUser, and a public userT block for third-party state. The nested types only carry values and
 * have no logic of their own.
 */
package com.brameria.aigo.ui.login.bean;

import com.brameria.aigo.framework.bean.SubBaseResponse;

/**
 * Reply of login, thirdLogin, bindPhone and basicInformation: the user's profile, and for a
 * third-party login whether a phone number is bound yet.
 */
public class LoginBean extends SubBaseResponse {

    /**
     * Null until setUser is called or the object is filled from a reply.
     */
    private UserBean user;
    /**
     * Third-party account state; bink is "n" while no phone number is bound.
     */
    public UserTBean userT;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Every profile value is a String, so dates, ids and sex codes arrive as text, and the code
     * that reads them does any parsing.
     */
    public static class UserBean {
        private String user_id;
        private String user_name;
        private String user_sex;
        private String user_card_type;
        private String user_birthdsy;
        private String user_card;
        private String contact_phone;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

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

        public String getUser_card_type() {
            return user_card_type;
        }

        public void setUser_card_type(String user_card_type) {
            this.user_card_type = user_card_type;
        }

        public String getUser_birthdsy() {
            return user_birthdsy;
        }

        public void setUser_birthdsy(String user_birthdsy) {
            this.user_birthdsy = user_birthdsy;
        }

        public String getUser_card() {
            return user_card;
        }

        public void setUser_card(String user_card) {
            this.user_card = user_card;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }
    }

    /**
     * Has no accessors; callers read the public bink field directly, and userT itself stays null
     * if nothing assigns it.
     */
    public static class UserTBean {
        public String bink;
    }
}
