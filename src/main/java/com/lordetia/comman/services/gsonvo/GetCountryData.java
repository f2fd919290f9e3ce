/*
 * Value objects for the country list: the reply's detail array fills Data's list, and each entry
 * is a CountryDetail whose four fields match the country_mst columns one for one.
 */
package com.lordetia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * Country list: {"data":{"status","msg","detail":[...]}}; also the rows of country_mst.
 */
public class GetCountryData {

    /**
     * Fields start null and Data keeps only the list, so getData and getDetail can return null
     * when the reply lacks them.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<CountryDetail> detail;

        public ArrayList<CountryDetail> getDetail() {
            return detail;
        }
    }

    /**
     * One country with its ISO codes.
     */
    public static class CountryDetail {
        /**
         * Only this class has setters, so entries can also be built field by field, as from
         * database rows.
         */
        private String country_id, iso2_code, iso3_code, name;

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getIso2_code() {
            return iso2_code;
        }

        public void setIso2_code(String iso2_code) {
            this.iso2_code = iso2_code;
        }

        public String getIso3_code() {
            return iso3_code;
        }

        public void setIso3_code(String iso3_code) {
            this.iso3_code = iso3_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
