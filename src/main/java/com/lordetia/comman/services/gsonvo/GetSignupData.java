package com.lordetia.comman.services.gsonvo;

/**
 * Reply of the about-us service: {"data":{"status","msg","about_details"}}, about_details being
 * HTML.
 */
public class GetSignupData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String about_details;

        public String getAbout_details() {
            return about_details;
        }
    }
}
