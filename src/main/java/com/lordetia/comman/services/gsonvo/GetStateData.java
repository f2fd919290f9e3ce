/*
 * Holds a region list reply: the outer object wraps Data, which reports status and msg and lists
 * StateDetail entries, each a region's id, code and name.
 */
package com.lordetia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * Region list reply of get_region: {"data":{"status","msg","detail":[...]}}.
 */
public class GetStateData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status, msg;
        /**
         * Can be null when nothing filled it, which differs from an empty list.
         */
        private ArrayList<StateDetail> detail;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<StateDetail> getDetail() {
            return detail;
        }
    }

    /**
     * One region of a country.
     */
    public static class StateDetail {
        /**
         * region_id is text, so comparisons on it are textual, not numeric.
         */
        private String region_id, code, name;

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
