/*
 * Holds a notification list reply in two layers: the outer object wraps Data, which reports the
 * call's status and msg and lists NotificationDetail entries. Data offers only getters, while
 * NotificationDetail has a getter and a setter for each field, so one entry can also be assembled
 * field by field outside reply parsing.
 */
package com.lordetia.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * Notification list reply: {"data":{"status","msg","details":[...]}}; also the rows of
 * notification_mst.
 */
public class GetNotificationData {

    /**
     * Nothing in this class assigns it, so getData returns null until the field is filled from a
     * reply.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status, msg;
        /**
         * Can be null as well as empty, and callers see the two cases differently.
         */
        private ArrayList<NotificationDetail> details;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<NotificationDetail> getDetails() {
            return details;
        }
    }

    /**
     * One notification; is_read is "0" while unread.
     */
    public static class NotificationDetail {
        /**
         * Every field, ids and dates included, is a String; nothing here parses or validates them,
         * so is_read must be compared as text.
         */
        private String notification_id, userid, supplier_id, message, link, is_read, title, created_date;

        public String getNotification_id() {
            return notification_id;
        }

        public void setNotification_id(String notification_id) {
            this.notification_id = notification_id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
