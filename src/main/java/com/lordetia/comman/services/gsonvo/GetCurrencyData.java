/*
 * Value objects for the currency list: the reply's details array (plural, unlike the country
 * reply's detail) fills Data's list, and each CurrencyDetail's five fields match the currency_mst
 * columns one for one.
 */
package com.lordetia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * Currency list reply: {"data":{"status","msg","details":[...]}}; also the rows of currency_mst.
 */
public class GetCurrencyData {

    /**
     * Nothing is initialised and Data holds only the list, so getData and getDetails can return
     * null when the reply lacks them; status and msg have no field here.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<CurrencyDetail> details;

        public ArrayList<CurrencyDetail> getDetails() {
            return details;
        }
    }

    /**
     * One currency: code, name, rate against the base currency, symbol and the base currency.
     */
    public static class CurrencyDetail {
        /**
         * All five are strings, the rate included, as in the TEXT column of currency_mst; a caller
         * must parse currency_rate, for example "74.50", before doing arithmetic with it.
         */
        private String currency, currency_name, currency_rate, currency_symbol, base_currency;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public String getCurrency_rate() {
            return currency_rate;
        }

        public void setCurrency_rate(String currency_rate) {
            this.currency_rate = currency_rate;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public void setCurrency_symbol(String currency_symbol) {
            this.currency_symbol = currency_symbol;
        }

        public String getBase_currency() {
            return base_currency;
        }

        public void setBase_currency(String base_currency) {
            this.base_currency = base_currency;
        }
    }
}
