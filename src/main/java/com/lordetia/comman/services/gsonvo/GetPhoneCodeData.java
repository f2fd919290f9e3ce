/*
 * Holds a dialling-code list: the outer object wraps Data, whose detail list carries one
 * PhonecodeDetail per country. Data has only a getter, while PhonecodeDetail has a setter per
 * field, so an entry can also be filled one value at a time.
 */
package com.lordetia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * Dialling codes as in assets/phone.json: {"data":{"detail":[...]}}; also the rows of
 * phonecode_mst.
 */
public class GetPhoneCodeData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<PhonecodeDetail> detail;

        public ArrayList<PhonecodeDetail> getDetail() {
            return detail;
        }
    }

    /**
     * One country's dialling code (phone_code, without "+") with its ISO codes.
     */
    public static class PhonecodeDetail {
        /**
         * id is a String like the rest, so sorting or matching on it compares text, where "10"
         * sorts before "9".
         */
        private String id, code, code3, name, phone_code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode3() {
            return code3;
        }

        public void setCode3(String code3) {
            this.code3 = code3;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public void setPhone_code(String phone_code) {
            this.phone_code = phone_code;
        }
    }
}
