/*
 * Carries order replies through three levels: the outer object wraps Data, whose details list
 * holds OrderDetails, each with its ItemList, TrackOrder and DeliveryAddress parts. Each level
 * writes its fields to a Parcel in a fixed order, and its Parcel constructor reads them back in
 * that same order. Nested parts are written through writeTypedList or writeParcelable and restored
 * through the matching CREATOR. OrderDetails subclasses the outer type but never fills the
 * inherited data field; instead, its getData builds a fresh one-order Data on each call. A new
 * field must be added at the same position in both the constructor and writeToParcel.
 */
package com.lordetia.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Order reply of get_customer_orders, get_order_detail, reorder and cancel:
 * {"data":{"status","msg","details":[order...],"order_status":[...]}}. Parcelable, with every
 * nested part, so that orders pass between screens in arguments.
 */
public class GetOrderDetailsData implements Parcelable {

    /**
     * Written with writeParcelable, which stores the class name before the contents, so a null
     * data survives the round trip as null.
     */
    private Data data;

    public GetOrderDetailsData() {
    }

    protected GetOrderDetailsData(Parcel in) {
        // readParcelable needs a class loader that can find Data's CREATOR, so the loader that
        // loaded Data is passed.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public Data getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // Zero because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    /**
     * Because writeParcelable records the runtime class, an OrderDetails passed where a
     * GetOrderDetailsData is expected is rebuilt by OrderDetails.CREATOR, not by this one.
     */
    public static final Creator<GetOrderDetailsData> CREATOR = new Creator<GetOrderDetailsData>() {
        @Override
        public GetOrderDetailsData createFromParcel(Parcel in) {
            return new GetOrderDetailsData(in);
        }

        @Override
        public GetOrderDetailsData[] newArray(int size) {
            return new GetOrderDetailsData[size];
        }
    };

    public static class Data implements Parcelable {
        private String status, msg;
        private ArrayList<OrderDetails> details;
        private ArrayList<String> order_status;

        public Data() {
        }

        /**
         * Reads in the order writeToParcel writes: status, msg, details, order_status. A Parcel
         * carries no field names, so swapping the two string reads would silently swap their
         * values.
         */
        protected Data(Parcel in) {
            status = in.readString();
            msg = in.readString();
            // Pairs with writeTypedList: elements are stored without class names, so each entry
            // comes back as a plain OrderDetails even if a subclass was written.
            details = in.createTypedArrayList(OrderDetails.CREATOR);
            order_status = in.createStringArrayList();
        }

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public ArrayList<OrderDetails> getDetails() {
            return details;
        }

        public ArrayList<String> getOrder_status() {
            return order_status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(status);
            dest.writeString(msg);
            // writeTypedList and writeStringList record a null list as a negative length, so a
            // reply without details reads back with details null, not empty.
            dest.writeTypedList(details);
            dest.writeStringList(order_status);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    /**
     * One order. It is also a GetOrderDetailsData whose data holds just this order, so a screen
     * that reads a whole reply can be given a single order.
     */
    public static class OrderDetails extends GetOrderDetailsData {
        /**
         * Amounts, dates, ids and tracking values are all kept as strings; nothing here parses or
         * formats them.
         */
        private String id, order_code, status, updated_date, currency_symbol, subtotal, tax, shipping, discount, grand_total, payment_method, shipping_method, tracking_id, tracking_name, tracking_url;
        private ArrayList<ItemList> item_list;
        private ArrayList<TrackOrder> track_order;
        /**
         * Nested through writeParcelable, unlike the two lists, so its class name is stored and a
         * class loader is needed on read.
         */
        private DeliveryAddress delivery_address;

        public OrderDetails() {
        }

        /**
         * Java runs the no-argument GetOrderDetailsData() first, not the Parcel constructor, so
         * the inherited data field stays null. The reads then follow the exact order of
         * writeToParcel.
         */
        protected OrderDetails(Parcel in) {
            id = in.readString();
            order_code = in.readString();
            status = in.readString();
            updated_date = in.readString();
            currency_symbol = in.readString();
            subtotal = in.readString();
            tax = in.readString();
            shipping = in.readString();
            discount = in.readString();
            grand_total = in.readString();
            payment_method = in.readString();
            shipping_method = in.readString();
            tracking_id = in.readString();
            tracking_name = in.readString();
            tracking_url = in.readString();
            item_list = in.createTypedArrayList(ItemList.CREATOR);
            track_order = in.createTypedArrayList(TrackOrder.CREATOR);
            delivery_address = in.readParcelable(DeliveryAddress.class.getClassLoader());
        }

        /**
         * A reply with status "1" whose details list holds only this order.
         */
        @Override
        public Data getData() {
            // A new Data is built on each call, so edits to the returned list are lost on the next
            // call, and its msg and order_status stay null. Data's private fields are reachable
            // here because both classes are nested in GetOrderDetailsData.
            Data data = new Data();
            data.status = "1";
            data.details = new ArrayList<OrderDetails>(1);
            // The list holds this very object, not a copy, so changes made through it are seen on
            // this instance.
            data.details.add(this);
            return data;
        }

        public String getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
        }

        /**
         * This is the order's own status, separate from Data.getStatus, which is the reply's
         * outcome; for the Data built by getData that outcome is always "1".
         */
        public String getStatus() {
            return status;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getTax() {
            return tax;
        }

        public String getShipping() {
            return shipping;
        }

        public String getDiscount() {
            return discount;
        }

        public String getGrand_total() {
            return grand_total;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getShipping_method() {
            return shipping_method;
        }

        public String getTracking_id() {
            return tracking_id;
        }

        public String getTracking_name() {
            return tracking_name;
        }

        public String getTracking_url() {
            return tracking_url;
        }

        /**
         * The only setter on OrderDetails. It changes this instance alone, and the new value
         * travels with it when parcelled.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public ArrayList<ItemList> getItem_list() {
            return item_list;
        }

        public ArrayList<TrackOrder> getTrack_order() {
            return track_order;
        }

        public DeliveryAddress getDelivery_address() {
            return delivery_address;
        }

        /**
         * Does not call super, so the inherited data field is never written; the inherited
         * describeContents returning 0 still applies. Keep this order matched to the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(order_code);
            dest.writeString(status);
            dest.writeString(updated_date);
            dest.writeString(currency_symbol);
            dest.writeString(subtotal);
            dest.writeString(tax);
            dest.writeString(shipping);
            dest.writeString(discount);
            dest.writeString(grand_total);
            dest.writeString(payment_method);
            dest.writeString(shipping_method);
            dest.writeString(tracking_id);
            dest.writeString(tracking_name);
            dest.writeString(tracking_url);
            dest.writeTypedList(item_list);
            dest.writeTypedList(track_order);
            dest.writeParcelable(delivery_address, flags);
        }

        /**
         * Hides the outer CREATOR. Data uses it to rebuild each details entry, and readParcelable
         * reaches it whenever an OrderDetails was written whole.
         */
        public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {
            @Override
            public OrderDetails createFromParcel(Parcel in) {
                return new OrderDetails(in);
            }

            @Override
            public OrderDetails[] newArray(int size) {
                return new OrderDetails[size];
            }
        };
    }

    /**
     * One ordered item; price and qty are numeric strings.
     */
    public static class ItemList implements Parcelable {
        private String name, sku, product_id, price, qty, image, attribute_string;

        public ItemList() {
        }

        /**
         * Seven reads in the order of writeToParcel; changing one side without the other shifts
         * every later field.
         */
        protected ItemList(Parcel in) {
            name = in.readString();
            sku = in.readString();
            product_id = in.readString();
            price = in.readString();
            qty = in.readString();
            image = in.readString();
            attribute_string = in.readString();
        }

        public String getName() {
            return name;
        }

        public String getSku() {
            return sku;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getPrice() {
            return price;
        }

        public String getQty() {
            return qty;
        }

        public String getImage() {
            return image;
        }

        public String getAttribute_string() {
            return attribute_string;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(sku);
            dest.writeString(product_id);
            dest.writeString(price);
            dest.writeString(qty);
            dest.writeString(image);
            dest.writeString(attribute_string);
        }

        public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
            @Override
            public ItemList createFromParcel(Parcel in) {
                return new ItemList(in);
            }

            @Override
            public ItemList[] newArray(int size) {
                return new ItemList[size];
            }
        };
    }

    /**
     * One step of an order's progress; status "1" means the step is reached.
     */
    public static class TrackOrder implements Parcelable {
        private String name, status, date;

        public TrackOrder() {
        }

        /**
         * Reads name, status and date in the order they are written below.
         */
        protected TrackOrder(Parcel in) {
            name = in.readString();
            status = in.readString();
            date = in.readString();
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getDate() {
            return date;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(status);
            dest.writeString(date);
        }

        public static final Creator<TrackOrder> CREATOR = new Creator<TrackOrder>() {
            @Override
            public TrackOrder createFromParcel(Parcel in) {
                return new TrackOrder(in);
            }

            @Override
            public TrackOrder[] newArray(int size) {
                return new TrackOrder[size];
            }
        };
    }

    /**
     * Where the order is shipped.
     */
    public static class DeliveryAddress implements Parcelable {
        /**
         * All six may be null; writeString and readString carry a null through unchanged.
         */
        private String ship_fullname, ship_address, ship_city, ship_state, ship_country, ship_zipcode;

        public DeliveryAddress() {
        }

        protected DeliveryAddress(Parcel in) {
            ship_fullname = in.readString();
            ship_address = in.readString();
            ship_city = in.readString();
            ship_state = in.readString();
            ship_country = in.readString();
            ship_zipcode = in.readString();
        }

        public String getShip_fullname() {
            return ship_fullname;
        }

        public String getShip_address() {
            return ship_address;
        }

        public String getShip_city() {
            return ship_city;
        }

        public String getShip_state() {
            return ship_state;
        }

        public String getShip_country() {
            return ship_country;
        }

        public String getShip_zipcode() {
            return ship_zipcode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ship_fullname);
            dest.writeString(ship_address);
            dest.writeString(ship_city);
            dest.writeString(ship_state);
            dest.writeString(ship_country);
            dest.writeString(ship_zipcode);
        }

        public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
            @Override
            public DeliveryAddress createFromParcel(Parcel in) {
                return new DeliveryAddress(in);
            }

            @Override
            public DeliveryAddress[] newArray(int size) {
                return new DeliveryAddress[size];
            }
        };
    }
}
