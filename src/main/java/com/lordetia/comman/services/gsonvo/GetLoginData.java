package com.lordetia.comman.services.gsonvo;

import com.lordetia.vos.UserDetailsVO;

/**
 * The session user as stored by PostParseGet and as sent by the login, signup, social login,
 * send_code and view_profile replies: {"data":{"status","msg","user":{...}}}.
 */
public class GetLoginData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status, msg;
        private User user;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public User getUser() {
            return user;
        }
    }

    /**
     * The account: the profile fields of UserDetailsVO plus the dialling code of the mobile number
     * and the server's error message. is_active is "0" unverified, "1" active, "2" guest.
     */
    public static class User extends UserDetailsVO {
        private String phone_code, error_msg;

        public String getPhone_code() {
            return phone_code;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
