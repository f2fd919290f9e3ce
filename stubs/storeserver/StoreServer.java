/*
 * Stand-in for the shop's store server, which can't be had. A small working replacement that
 * answers the JSON endpoints the app calls (see specs/store-api.md) over plain http on 127.0.0.1.
 * Every reply is computed from the catalogue file catalogue.json (next to this file) and from real
 * in-memory state: users with passwords, status and verification codes, guests, carts, wishlists,
 * addresses, orders, reviews, notifications and contact messages. Each image name is a plain
 * solid square PNG in a colour worked out from the name.
 * Online payments (the web payment and CCAvenue) always end unpaid.
 */
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * All the mutable state below is plain maps and lists with no locking of its own, and it is only
 * read or changed while holding this object's monitor. The public admin and test methods are
 * synchronized, and serve() takes the same lock around each dispatch, so handlers on the thread
 * pool run one at a time against that state. Reading bodies, drawing placeholder images and
 * writing replies happen outside the lock.
 */
public class StoreServer {

    /**
     * Products on one listing page: with 23 hits, page 2 covers hits 10 to 19 and page 3 holds the
     * last three.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Payment values that make an order due on delivery, matched after lower-casing the request's
     * payment_method. For these, placeOrder empties the cart at once and gives no payment link.
     * Any other accepted method gets a pay/ link, and its order stays pending until that page is
     * opened.
     */
    private static final List<String> PAY_ON_DELIVERY = Arrays.asList("cod", "cashondelivery", "cash_carry", "checkmo");
    /**
     * The status tabs that every order list reply carries, in this order, whether or not the user
     * has orders.
     */
    private static final String[] ORDER_TABS = {"Pending", "Processing", "Complete", "Canceled"};

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    /**
     * The parsed catalogue. Most of it is only read, but platform, publishVersion and setTheme
     * change its store and version objects in place. The version and home replies read those
     * objects again at each call.
     */
    private final JSONObject mCatalogue;
    /**
     * Source of the six-digit verification codes.
     */
    private final Random mRandom = new Random();
    /** The stand-in payment gateway's key pair, made on first use. */
    private KeyPair mGatewayKey;

    /**
     * Catalogue products by id, in file order. Suggestions, related items and the brand lookup
     * walk them in this order, while listings sort their hits afterwards.
     */
    private final Map<String, JSONObject> mProducts = new LinkedHashMap<>();
    /**
     * Every product's variants, keyed by the variant's own id, so a cart line's uniqueid finds its
     * variant without knowing its product.
     */
    private final Map<String, JSONObject> mVariants = new HashMap<>();
    /**
     * Category id to its parent's id, null for a top-level category; inCategory climbs this chain.
     */
    private final Map<String, String> mCategoryParent = new HashMap<>();
    /**
     * Category id to name; brands() also uses it to tell a known category id from an unknown one.
     */
    private final Map<String, String> mCategoryName = new HashMap<>();
    /**
     * Units in stock, keyed by product id for simple products and by variant id for variants.
     * placeOrder subtracts the ordered quantities and cancel adds them back. A configurable
     * product's own id is loaded here too, but stock() sums its variants instead.
     */
    private final Map<String, Integer> mStock = new HashMap<>();

    /**
     * Users by id, guests included. The is_active values used in this class are "0" not yet
     * verified, "1" verified, "2" guest and "3" blocked.
     */
    private final Map<String, JSONObject> mUsers = new LinkedHashMap<>();
    /**
     * Device id to the id of the guest made for it. One device therefore keeps the same guest, and
     * with it that guest's cart, across guest and logout calls.
     */
    private final Map<String, String> mGuestByDevice = new HashMap<>();
    /**
     * Lower-cased e-mail to the last code issued for it. A new code replaces the old one, and a
     * successful verify_code removes it.
     */
    private final Map<String, String> mCodes = new HashMap<>();
    /**
     * Cart lines by user id. A line holds itemid, productid, uniqueid (the variant id, or the
     * product id for a simple product), custom_key (the custom option label, which together with
     * uniqueid tells lines apart), the chosen options and their price, qty and sku.
     */
    private final Map<String, List<JSONObject>> mCarts = new HashMap<>();
    /**
     * Wished product ids by user, in the order added, each at most once.
     */
    private final Map<String, LinkedHashSet<String>> mWishlists = new HashMap<>();
    private final Map<String, List<JSONObject>> mAddresses = new HashMap<>();
    /**
     * Recently viewed product ids by user, newest first, at most six (see productDetails).
     */
    private final Map<String, LinkedList<String>> mViewed = new HashMap<>();
    /**
     * Notifications by user, newest first, because notify inserts at the front.
     */
    private final Map<String, List<JSONObject>> mNotifications = new HashMap<>();
    /**
     * Orders in the order they were placed. An order's id is its position plus one, and its
     * order_code is 100000000 plus that, so the third order has id "3" and number "100000003".
     */
    private final List<JSONObject> mOrders = new ArrayList<>();
    private final List<JSONObject> mReviews = new ArrayList<>();
    private final List<JSONObject> mMessages = new ArrayList<>();
    /**
     * Next id for a new account or guest; both kinds share this counter.
     */
    private int mNextUser = 1100;
    /**
     * One counter for address, cart item and notification ids, so no two of these share an id,
     * even across kinds.
     */
    private int mNextId = 1;

    /**
     * The catalogue is read and indexed before the server is created and started. No request can
     * therefore meet half-loaded state, and a broken catalogue stops construction before any port
     * is taken.
     */
    private StoreServer(int port) throws Exception {
        mCatalogue = new JSONObject(readCatalogue());
        load();
        // A backlog of 0 lets the platform choose its default queue length.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Worker threads are daemons, so this pool alone does not keep the JVM running.
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "store-server");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        // Every path goes to serve, which does its own routing.
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StoreServer start(int port) {
        // Constructor failures are rethrown unchecked. An IOException, such as a port already in
        // use or a missing catalogue file, becomes UncheckedIOException. Anything else, such as a
        // malformed catalogue, becomes IllegalStateException.
        try {
            return new StoreServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL the server listens on, ending in "/". */
    public String url() {
        // This is the bound port, so after start(0) it reports the port the system picked.
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        // stop(0) closes at once without waiting for open exchanges, and shutdownNow interrupts
        // the worker threads.
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The verification code last sent to this e-mail address (what its owner reads in the mail), or null. */
    public synchronized String verificationCode(String email) {
        return mCodes.get(email == null ? "" : email.trim().toLowerCase(Locale.US));
    }

    /** What the payment of an order came to: "not paid", "pending", "due on delivery"; null for no such order. */
    public synchronized String paymentOutcome(String orderNumber) {
        JSONObject order = order(orderNumber);
        return order == null ? null : order.optString("payment_outcome");
    }

    /** An order's status ("Pending", "Processing", "Canceled", ...); null for no such order. */
    public synchronized String orderStatus(String orderNumber) {
        JSONObject order = order(orderNumber);
        return order == null ? null : order.optString("status");
    }

    /** Sets the store's plan, as its admin does: "Free" or "Paid". */
    public synchronized void platform(String plan) {
        try {
            // storeSettings returns the plan as "platform" in the next home and related-items
            // replies.
            store().put("platform", plan);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Blocks a customer, as the store's admin does; the next cart or checkout call gets status "5". */
    public synchronized void block(String email) {
        try {
            // Every user whose e-mail matches, ignoring case, becomes blocked ("3"); with no match
            // nothing changes. Login and profile replies then carry the store's blocked message,
            // and placing an order gets status "5".
            for (JSONObject u : mUsers.values()) if (u.optString("email").equalsIgnoreCase(email)) u.put("is_active", "3");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes a new app version, as the store's admin does: update status "1" is mandatory, "3" optional. */
    public synchronized void publishVersion(String deviceVersion, String updateStatus, String message) {
        try {
            // getJSONObject throws when the catalogue has no version object. The values are
            // written into that object, so every later version reply carries them.
            mCatalogue.getJSONObject("version").put("device_version", deviceVersion)
                    .put("update_status", updateStatus).put("update_message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the app theme the version reply hands out, as the store's admin does ("4" is the newer home design). */
    public synchronized void setTheme(String appTheme) {
        try {
            mCatalogue.getJSONObject("version").put("app_theme", appTheme);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ships an order, as the store's admin does: it is then processing, with the carrier, tracking number and tracking link. */
    public synchronized void ship(String orderNumber, String carrier, String trackingId, String trackingUrl) {
        try {
            // The order must exist: for an unknown number o is null and the next line throws.
            JSONObject o = order(orderNumber);
            o.put("status", "Processing").put("tracking_name", carrier).put("tracking_id", trackingId).put("tracking_url", trackingUrl);
            JSONArray steps = o.getJSONArray("track_order");
            // Marks track steps 1 and 2, which track() names Processing and Shipped, as reached
            // now, and leaves Delivered open. It expects the four-step track of an order that is
            // not cancelled. A cancelled order's track has only two steps, so index 2 is missing
            // and the JSONException becomes an IllegalStateException.
            for (int i = 1; i < 3; i++) steps.getJSONObject(i).put("status", "1").put("date", now());
            o.put("updated_date", now());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        // The first argument is the port, 8080 by default; 0 takes a free port.
        StoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store server stand-in at " + server.url());
    }

    // ------------------------------------------------------------------ set-up

    private static String readCatalogue() throws IOException {
        // The catalogue is looked up next to this class on the classpath first, then by its path
        // from the working directory.
        InputStream in = StoreServer.class.getResourceAsStream("catalogue.json");
        if (in == null) in = new FileInputStream(new File("stubs/storeserver/catalogue.json"));
        try (InputStream is = in) {
            return new String(readAll(is), StandardCharsets.UTF_8);
        }
    }

    /**
     * A 16x16 PNG in one solid colour whose hue comes from the image name's hash, written by hand:
     * signature, IHDR, IDAT (deflated rows) and IEND.
     */
    private static byte[] placeholderPng(String name) throws IOException {
        // Each row is one filter byte plus 16 pixels of three bytes, so row is 49 and the raw
        // image is 16 * 49 = 784 bytes.
        int size = 16, row = 1 + size * 3;
        // The name's hash is scrambled by a multiply. The unsigned shift keeps its top 16 bits,
        // which are reduced to a hue of 0 to 359 degrees. Saturation and brightness are fixed, so
        // one name always gives the same colour.
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() * 0x9E3779B1 >>> 16) % 360 / 360f, 0.55f, 0.85f);
        byte[] raw = new byte[size * row];
        for (int i = 0; i < raw.length; i++) {
            int x = i % row;
            // Byte 0 of each row is filter type 0 (none). The rest repeat red, green, blue: x = 1
            // shifts rgb by 16, x = 2 by 8, x = 3 by 0, and x = 4 starts red again, with the cast
            // keeping the low byte.
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // IHDR holds the width and height, then bit depth 8, colour type 2 (truecolour RGB), and
        // compression, filter and interlace methods 0, as PNG defines them.
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        // Closing the deflater writes the end of the zlib stream, so z is read only after this
        // block.
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        // A PNG chunk is the data length, the four-letter type, the data, and a CRC-32 over type
        // and data; the cast keeps the CRC's 32 bits for putInt.
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private void load() throws Exception {
        // Categories, products and users are read with get, so a missing array throws and
        // construction fails; addresses, reviews and notifications are optional.
        indexCategories(mCatalogue.getJSONArray("categories"), null);
        JSONArray products = mCatalogue.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            mProducts.put(p.getString("id"), p);
            mStock.put(p.getString("id"), p.optInt("stock"));
            JSONArray variants = p.optJSONArray("variants");
            for (int j = 0; variants != null && j < variants.length(); j++) {
                JSONObject v = variants.getJSONObject(j);
                mVariants.put(v.getString("id"), v);
                mStock.put(v.getString("id"), v.optInt("stock"));
            }
        }
        JSONArray users = mCatalogue.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            // Users are deep copies, made by a round trip through text, so sign-ups, password
            // changes and blocks change only the in-memory user and never the catalogue.
            JSONObject u = new JSONObject(users.getJSONObject(i).toString());
            mUsers.put(u.getString("id"), u);
            // A catalogue user who is still unverified gets a code now, so verificationCode can
            // hand it over before any send_code call.
            if ("0".equals(u.optString("is_active"))) issueCode(u);
        }
        JSONArray addresses = mCatalogue.optJSONArray("addresses");
        for (int i = 0; addresses != null && i < addresses.length(); i++) {
            JSONObject a = new JSONObject(addresses.getJSONObject(i).toString());
            // Catalogue addresses take the first ids of mNextId (1, 2, 3 in file order), ahead of
            // any notification or cart item.
            a.put("address_id", String.valueOf(mNextId++));
            list(mAddresses, a.getString("userid")).add(a);
        }
        JSONArray reviews = mCatalogue.optJSONArray("reviews");
        // Reviews are kept as the catalogue's own objects, unlike users and addresses, which are
        // copied.
        for (int i = 0; reviews != null && i < reviews.length(); i++) mReviews.add(reviews.getJSONObject(i));
        JSONArray notes = mCatalogue.optJSONArray("notifications");
        for (int i = 0; notes != null && i < notes.length(); i++) {
            JSONObject n = notes.getJSONObject(i);
            // notify puts each notification at the front of its user's list, so they come out in
            // the reverse of file order, with the date taken as given.
            notify(n.getString("userid"), n.getString("title"), n.getString("message"), n.optString("created_date"));
        }
    }

    private void indexCategories(JSONArray nodes, String parent) throws JSONException {
        // Walks the tree depth first, recording each category's parent and name; for a duplicate
        // id, the last one met wins.
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject c = nodes.getJSONObject(i);
            mCategoryParent.put(c.getString("id"), parent);
            mCategoryName.put(c.getString("id"), c.getString("name"));
            if (c.has("children")) indexCategories(c.getJSONArray("children"), c.getString("id"));
        }
    }

    // ------------------------------------------------------------------ http

    private void serve(HttpExchange ex) throws IOException {
        try {
            // Leading and trailing slashes are dropped, so "/api/v1/login/" gives the segments
            // api, v1 and login. The last segment names the service for dispatch, so any prefix
            // reaches the same handler.
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] seg = path.split("/");
            String name = seg[seg.length - 1];
            // Any path under img/ gets a placeholder. The colour comes from the last segment
            // including its extension, so img/p12_1.png hashes "p12_1.png".
            if (seg[0].equals("img")) {
                send(ex, 200, "image/png", placeholderPng(name));
                return;
            }
            if (seg[0].equals("form")) {
                String html;
                // The page is built under the lock because it reads mProducts, and it is sent
                // after the lock is released.
                synchronized (this) {
                    html = formPage(ex.getRequestURI().getQuery());
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (name.equals("GetRSA.php")) {
                // The payment gateway's public key, with which the app encrypts the amount.
                byte[] key;
                synchronized (this) {
                    // One key pair is made on the first request and reused, so every request gets
                    // the same public key. The reply is the Base64 text of the key's X.509
                    // encoding.
                    if (mGatewayKey == null) mGatewayKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
                    key = Base64.getEncoder().encode(mGatewayKey.getPublic().getEncoded());
                }
                send(ex, 200, "text/plain; charset=utf-8", key);
                return;
            }
            // Payment pages are pay/<number> or any path containing ccavenuepaid; in both cases
            // the order number is taken from the second path segment.
            if (seg[0].equals("pay") || path.contains("ccavenuepaid")) {
                String html;
                synchronized (this) {
                    html = paymentPage(seg.length > 1 ? seg[1] : "");
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            // The body is read before the lock is taken, so a slow client does not hold up other
            // requests.
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            // A body that does not parse reaches the catch below and gets a 500 reply.
            JSONObject req = request(body);
            JSONObject reply;
            synchronized (this) {
                // Only the exact path api/version goes straight to version(); under any other path
                // the name "version" reaches it through dispatch.
                reply = path.equals("api/version") ? version() : dispatch(name, req);
            }
            // An unknown service gets 404 with a status "0" reply. Like every other reply, it is
            // wrapped in an object under "data".
            int code = reply == null ? 404 : 200;
            if (reply == null) reply = fail("Unknown service " + name);
            JSONObject out = new JSONObject();
            out.put("data", reply);
            send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any exception, from parsing or from a handler, is printed to standard error and
            // answered with 500 and a status "0" reply whose msg names it. quote escapes that text
            // for the hand-built JSON.
            e.printStackTrace();
            String msg = JSONObject.quote("Server error: " + e);
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"data\":{\"status\":\"0\",\"msg\":" + msg + "}}").getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing in finally ends the exchange on every path, including the early returns
            // above.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact body length is announced, so the reply is sent with a fixed length rather than
        // chunked.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 at the end of the stream; the caller closes the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The request's fields: the object under "data" (or its first element), else the body itself; form bodies too. */
    private static JSONObject request(String body) throws Exception {
        body = body.trim();
        if (body.isEmpty()) return new JSONObject();
        // A body that does not start with "{" is read as URL-encoded pairs, and pairs with nothing
        // before "=" are skipped.
        if (!body.startsWith("{")) {
            JSONObject form = new JSONObject();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                // The value is parsed by this same method, so a "data" wrapper inside it is
                // unwrapped too. Any pairs after this one are ignored, so data={"userid":"7"}&x=1
                // gives just {"userid":"7"}.
                if (value.trim().startsWith("{")) return request(value);
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), value);
            }
            return form;
        }
        JSONObject o = new JSONObject(body);
        Object d = o.opt("data");
        if (d instanceof JSONObject) return (JSONObject) d;
        if (d instanceof JSONArray && ((JSONArray) d).optJSONObject(0) != null) return ((JSONArray) d).getJSONObject(0);
        return o;
    }

    private JSONObject dispatch(String name, JSONObject r) throws Exception {
        // Every service whose name starts with get_info and ends in .php is the order quote; this
        // is checked before the fixed names.
        if (name.startsWith("get_info") && name.endsWith(".php")) return quote(r);
        switch (name) {
            // Each case returns a reply object; only an unknown name gives null, which serve turns
            // into a 404.
            case "version": return version();
            case "get_currencies": return ok("").put("details", mCatalogue.getJSONArray("currencies"));
            case "get_countries": return countries();
            case "get_region": return regions(r);
            case "getBanners": return banners();
            case "home_screen": return home(r);
            case "get_aboutus": return ok("").put("about_details", store().getString("about"));
            case "social_url": return ok("").put("info", store().getJSONObject("social"));
            case "get_categories": return ok("").put("details", categoryTree(mCatalogue.getJSONArray("categories"), 0));
            case "get_category_products_search": return listing(r);
            case "intelligent_search": return suggestions(r);
            case "get_brands": return brands(r);
            case "productdetails": return productDetails(r);
            case "related_items": return related(r);
            case "pinCodeChecker": return pinCode(r);
            case "addcart": return addCart(r);
            case "getcart": return getCart(r);
            case "updatecart": return updateCart(r);
            case "deletecart": return deleteCart(r);
            case "add_to_wishlist": return addWishlist(r);
            case "get_wishlist": return getWishlist(r);
            case "delete_wishlist": return deleteWishlist(r);
            case "guest_user": return guest(r);
            case "signup": return signup(r);
            case "login": return login(r);
            case "sociallogin": return socialLogin(r);
            case "view_profile": return viewProfile(r);
            case "send_code": return sendCode(r);
            case "resent_code": return resendCode(r);
            case "verify_code": return verifyCode(r);
            case "reset_password": return resetPassword(r);
            case "change_password": return changePassword(r);
            case "logout": return logout(r);
            case "getcustomerstatus": return customerStatus(r);
            case "update_profile": return updateProfile(r);
            case "get_address": return getAddresses(r);
            case "address": return address(r);
            case "authorizePayment": return placeOrder(r);
            case "ccavenue": return ccAvenue(r);
            case "get_customer_orders": return orders(r);
            case "cancelorder_check": return cancelOrder(r);
            case "reOrderProducts": return reorder(r);
            case "getreviews": return reviews(r);
            case "addreview": return addReview(r);
            case "list_notification": return notifications(r);
            case "inquiry": return inquiry(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ start-up and store

    private JSONObject store() throws JSONException {
        // The shared store settings object, which platform() changes in place.
        return mCatalogue.getJSONObject("store");
    }

    private JSONObject version() throws Exception {
        JSONObject v = mCatalogue.getJSONObject("version");
        JSONObject d = new JSONObject();
        d.put("version_id", v.getString("version_id"));
        d.put("app_theme", v.optString("app_theme"));
        d.put("seller_id", "58");
        d.put("device_type", "android_phone");
        d.put("device_version", v.getString("device_version"));
        d.put("baseurl", url() + v.getString("api_prefix") + "/");
        d.put("update_status", v.getString("update_status"));
        d.put("update_message", v.optString("update_message"));
        d.put("created_at", v.optString("created_at"));
        return ok("").put("details", d);
    }

    private JSONObject countries() throws Exception {
        JSONArray all = mCatalogue.getJSONArray("countries"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            out.put(obj("country_id", c.get("country_id"), "iso2_code", c.get("iso2_code"), "iso3_code", c.get("iso3_code"), "name", c.get("name")));
        }
        return ok("").put("detail", out);
    }

    private JSONObject regions(JSONObject r) throws Exception {
        // The country may come under any of these five field names, and the first non-empty one
        // counts. It matches a country's id, ISO3 code or name, ignoring case.
        String code = first(r, "country_id", "countryid", "country_code", "country", "code");
        JSONArray all = mCatalogue.getJSONArray("countries");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (code.equalsIgnoreCase(c.getString("country_id")) || code.equalsIgnoreCase(c.getString("iso3_code")) || code.equalsIgnoreCase(c.getString("name")))
                return ok("").put("detail", c.getJSONArray("regions"));
        }
        // An unknown country gets an empty detail array along with status "0".
        return fail("Unknown country " + code).put("detail", new JSONArray());
    }

    private JSONObject banners() throws Exception {
        JSONArray all = mCatalogue.getJSONArray("banners"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            // Banner images point at this server's img/ handler, which draws them from the
            // banner's name.
            out.put(obj("image", url() + "img/" + b.getString("name") + ".png", "category_id", b.getString("category_id")));
        }
        return ok("").put("top_banner", out);
    }

    private JSONObject home(JSONObject r) throws Exception {
        String userId = r.optString("userid");
        // storeSettings calls list(), which stores an empty cart for a user id seen for the first
        // time, even one with no account.
        JSONObject d = storeSettings(userId, ok(""));
        d.put("payment_methods", mCatalogue.getJSONArray("payment_methods"));
        d.put("cart_url", url() + "cart/");
        d.put("image_size_large", store().optString("image_size_large"));
        d.put("android_app_link", store().optString("android_app_link"));
        d.put("ios_app_link", store().optString("ios_app_link"));
        d.put("currency", store().getString("currency"));
        d.put("currency_symbol", store().getString("currency_symbol"));
        JSONArray groups = mCatalogue.getJSONArray("home");
        JSONObject details = new JSONObject();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            List<String> ids = new ArrayList<>();
            // The recently_viewed group is filled from this user's history; every other group
            // lists the catalogue's product ids.
            if (g.getString("key").equals("recently_viewed")) {
                if (mViewed.containsKey(userId)) ids.addAll(mViewed.get(userId));
            } else {
                for (int j = 0; j < g.getJSONArray("products").length(); j++) ids.add(g.getJSONArray("products").getString(j));
            }
            // Each group is sent as a one-element array under its key.
            details.put(g.getString("key"), new JSONArray().put(group(g.getInt("index"), g.getString("title"), g.getString("category_id"), ids)));
        }
        return d.put("details", details);
    }

    /** The keys the home reply carries besides its groups; the related-items reply carries them too. */
    private JSONObject storeSettings(String userId, JSONObject d) throws Exception {
        d.put("app_type", store().getString("app_type"));
        d.put("view_type", store().getString("view_type"));
        d.put("platform", store().getString("platform"));
        d.put("zipcode_check", store().getString("zipcode_check"));
        JSONArray skus = new JSONArray();
        // There is one sku per cart line, so a product in two lines (two of its variants, say)
        // appears twice.
        for (JSONObject line : list(mCarts, userId)) skus.put(line.getString("sku"));
        return d.put("sku_arr", skus);
    }

    private JSONObject group(int index, String title, String categoryId, List<String> ids) throws Exception {
        JSONArray items = new JSONArray();
        // Ids that are not catalogue products are skipped, so a group may come out shorter than
        // listed, or empty.
        for (String id : ids) if (mProducts.containsKey(id)) items.put(homeItem(mProducts.get(id)));
        return obj("index", index, "title", title, "category_id", categoryId, "item_list", items);
    }

    // ------------------------------------------------------------------ catalogue

    private JSONArray categoryTree(JSONArray nodes, int level) throws Exception {
        // Every category is reported as active. level counts depth from 0 at the top, and a leaf
        // gets an empty children array.
        JSONArray out = new JSONArray();
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject c = nodes.getJSONObject(i);
            JSONObject n = obj("id", c.getString("id"), "category_id", c.getString("id"), "name", c.getString("name"),
                    "is_active", "1", "level", level,
                    "children", c.has("children") ? categoryTree(c.getJSONArray("children"), level + 1) : new JSONArray());
            if (c.has("type")) n.put("type", c.getString("type"));
            out.put(n);
        }
        return out;
    }

    private boolean inCategory(JSONObject p, String categoryId) throws JSONException {
        // An empty id matches every product, and a "brand_" id (as brands() hands out) matches the
        // product's brand. Otherwise the product's category and its ancestors are tried: a product
        // in 12 under 3 matches "12" and "3". The walk stops when mCategoryParent gives null, at
        // the top or for an unknown id.
        if (categoryId.isEmpty()) return true;
        if (categoryId.startsWith("brand_")) return categoryId.equals("brand_" + p.optString("brand"));
        for (String c = p.getString("category"); c != null; c = mCategoryParent.get(c))
            if (c.equals(categoryId)) return true;
        return false;
    }

    private JSONObject listing(JSONObject r) throws Exception {
        // The query is trimmed and lower-cased, then matched against name, sku and short
        // description.
        String categoryId = first(r, "categoryid", "category_id"), q = r.optString("q").trim().toLowerCase(Locale.US);
        String userId = r.optString("userid");
        JSONObject filters = r.optJSONObject("attributes");
        if (filters == null && r.optString("attributes").trim().startsWith("{")) filters = new JSONObject(r.optString("attributes"));
        // base holds only the products of the category and query. The price range and facets are
        // computed from it, so they describe the choices before any price or attribute filter.
        List<JSONObject> base = new ArrayList<>();
        for (JSONObject p : mProducts.values())
            if (inCategory(p, categoryId) && (q.isEmpty() || matches(p, q))) base.add(p);
        double min = Double.MAX_VALUE, max = 0;
        for (JSONObject p : base) {
            min = Math.min(min, unitPrice(p, null));
            max = Math.max(max, unitPrice(p, null));
        }
        // A missing or unreadable min_price or max_price leaves that side of the range open.
        double low = parse(r.optString("min_price"), 0), high = parse(r.optString("max_price"), Double.MAX_VALUE);
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : base) {
            double price = unitPrice(p, null);
            if (price >= low && price <= high && passes(p, filters)) hits.add(p);
        }
        String sort = r.optString("sort_type");
        // sort_type "1" sorts by unit price ascending and "2" descending; anything else sorts by
        // id descending as text, so "9" comes before "10".
        Collections.sort(hits, (a, b) -> {
            try {
                if (sort.equals("1")) return Double.compare(unitPrice(a, null), unitPrice(b, null));
                if (sort.equals("2")) return Double.compare(unitPrice(b, null), unitPrice(a, null));
                return b.getString("id").compareTo(a.getString("id"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        // No hits gives status "0", with a message that depends on whether a query was given.
        if (hits.isEmpty()) return fail(q.isEmpty() ? "No products in this category." : "No products found for \"" + r.optString("q") + "\".");
        // Pages start at 1, and lower or unreadable numbers become 1. With 23 hits pages is (23 +
        // 9) / 10 = 3, and page 4 gives an empty item_list with status "1".
        int page = Math.max(1, (int) parse(r.optString("page_number"), 1)), pages = (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) items.put(listItem(hits.get(i), userId));
        // min_price and max_price span base, not only the hits.
        JSONObject d = obj("max_price", money(max), "min_price", money(min == Double.MAX_VALUE ? 0 : min), "total_count", hits.size(),
                "page_count", String.valueOf(pages), "attributes", facets(base), "item_list", items);
        return ok("").put("details", d);
    }

    private static boolean matches(JSONObject p, String q) {
        // The joined text of name, sku and short description must contain the query as one piece,
        // and that piece may span two fields.
        return (p.optString("name") + " " + p.optString("sku") + " " + p.optString("short")).toLowerCase(Locale.US).contains(q);
    }

    /** Filter facets: the brand and each attribute of the configurable products, with product counts. */
    private JSONArray facets(List<JSONObject> products) throws Exception {
        JSONArray out = new JSONArray();
        Map<String, Integer> brandCount = new LinkedHashMap<>();
        // Brands are counted per product. Only brands listed in the catalogue's brands array
        // appear, in that array's order.
        for (JSONObject p : products) if (p.has("brand")) brandCount.merge(p.getString("brand"), 1, Integer::sum);
        if (!brandCount.isEmpty()) {
            JSONArray values = new JSONArray();
            JSONArray brands = mCatalogue.getJSONArray("brands");
            for (int i = 0; i < brands.length(); i++) {
                JSONObject b = brands.getJSONObject(i);
                if (brandCount.containsKey(b.getString("id")))
                    values.put(obj("option_id", b.getString("id"), "option_name", b.getString("name"), "product_count", brandCount.get(b.getString("id"))));
            }
            out.put(obj("label", "Brand", "code", "brand", "values", values));
        }
        Map<String, JSONObject> facets = new LinkedHashMap<>();
        for (JSONObject p : products) {
            JSONArray attributes = p.optJSONArray("attributes");
            // Each option a product declares counts that product once, whether or not a variant
            // with that option is in stock. Facets and options keep the order in which they are
            // first met.
            for (int i = 0; attributes != null && i < attributes.length(); i++) {
                JSONObject a = attributes.getJSONObject(i);
                JSONObject f = facets.get(a.getString("key"));
                if (f == null) facets.put(a.getString("key"), f = obj("label", a.getString("title"), "code", a.getString("key"), "values", new JSONArray()));
                JSONArray options = a.getJSONArray("options");
                for (int j = 0; j < options.length(); j++) {
                    JSONObject o = options.getJSONObject(j), value = null;
                    JSONArray values = f.getJSONArray("values");
                    for (int k = 0; k < values.length(); k++)
                        if (values.getJSONObject(k).getString("option_id").equals(o.getString("id"))) value = values.getJSONObject(k);
                    if (value == null) values.put(value = obj("option_id", o.getString("id"), "option_name", o.getString("title"), "product_count", 0));
                    value.put("product_count", value.getInt("product_count") + 1);
                }
            }
        }
        for (JSONObject f : facets.values()) out.put(f);
        return out;
    }

    private boolean passes(JSONObject p, JSONObject filters) throws Exception {
        // A product passes when every filter code matches at least one of its wanted values. A
        // single value is taken as a one-element list, and an empty list ignores that code. brand
        // compares the product's brand, and any code, brand included, also matches a variant whose
        // field of that name equals the value.
        if (filters == null) return true;
        for (Iterator<String> it = filters.keys(); it.hasNext(); ) {
            String code = it.next();
            JSONArray wanted = filters.optJSONArray(code);
            if (wanted == null) wanted = new JSONArray().put(filters.optString(code));
            if (wanted.length() == 0) continue;
            boolean hit = false;
            for (int i = 0; i < wanted.length() && !hit; i++) {
                String option = wanted.optString(i);
                if (code.equals("brand")) hit = option.equals(p.optString("brand"));
                JSONArray variants = p.optJSONArray("variants");
                for (int j = 0; variants != null && j < variants.length(); j++)
                    if (option.equals(variants.getJSONObject(j).optString(code))) hit = true;
            }
            if (!hit) return false;
        }
        return true;
    }

    private JSONObject suggestions(JSONObject r) throws Exception {
        String q = r.optString("q").trim().toLowerCase(Locale.US);
        // At most ten suggestions, in catalogue order; a blank query gives none and so a status
        // "0" reply.
        JSONArray out = new JSONArray();
        for (JSONObject p : mProducts.values())
            if (!q.isEmpty() && matches(p, q) && out.length() < 10)
                out.put(obj("sku", p.getString("sku"), "name", p.getString("name"), "productid", p.getString("id"), "product_detail_type", detailType(p)));
        return out.length() == 0 ? fail("No suggestions").put("details", out) : ok("").put("details", out);
    }

    private JSONObject brands(JSONObject r) throws Exception {
        // Brands are listed only for a known category id. A brand appears once if any of its
        // products lies in the category or a subcategory, and its categoryid brand_<id> can be
        // passed back to the listing.
        String categoryId = r.optString("categoryid");
        JSONArray all = mCatalogue.getJSONArray("brands"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            for (JSONObject p : mProducts.values()) {
                if (b.getString("id").equals(p.optString("brand")) && mCategoryName.containsKey(categoryId) && inCategory(p, categoryId)) {
                    out.put(obj("logo", url() + "img/brand_" + b.getString("id") + ".png", "categoryid", "brand_" + b.getString("id"),
                            "name", b.getString("name"), "brand_id", b.getString("id")));
                    break;
                }
            }
        }
        return out.length() == 0 ? fail("No brands in this category.").put("details", out) : ok("").put("details", out);
    }

    private JSONObject productDetails(JSONObject r) throws Exception {
        JSONObject p = mProducts.get(first(r, "productid", "product_id"));
        if (p == null) return fail("This product is not available.");
        String userId = r.optString("userid");
        // Only a non-blank userid records the view. The product moves to the front of the history,
        // and the list is cut to six.
        if (!userId.trim().isEmpty()) {
            LinkedList<String> viewed = mViewed.computeIfAbsent(userId, k -> new LinkedList<>());
            viewed.remove(p.getString("id"));
            viewed.addFirst(p.getString("id"));
            while (viewed.size() > 6) viewed.removeLast();
        }
        return ok("").put("details", detail(p, userId));
    }

    private JSONObject related(JSONObject r) throws Exception {
        JSONObject p = mProducts.get(first(r, "productid", "product_id"));
        if (p == null) return fail("This product is not available.");
        List<String> ids = new ArrayList<>();
        // Related means exactly the same category (not a parent or child), excluding the product
        // itself.
        for (JSONObject o : mProducts.values())
            if (o != p && o.getString("category").equals(p.getString("category"))) ids.add(o.getString("id"));
        if (ids.isEmpty()) return fail("No related products.");
        JSONObject d = storeSettings(r.optString("userid"), ok(""));
        JSONObject g = group(0, "Related products", p.getString("category"), ids);
        return d.put("details", obj("related_items", new JSONArray().put(g)));
    }

    private JSONObject pinCode(JSONObject r) throws Exception {
        String zip = first(r, "zipcode", "pincode").trim();
        JSONArray codes = mCatalogue.getJSONArray("pincodes");
        // The pin code must equal a catalogue entry exactly after trimming.
        for (int i = 0; i < codes.length(); i++)
            if (codes.getString(i).equals(zip)) return ok("Cash on delivery is available for " + zip + ".");
        return fail(zip.isEmpty() ? "Please enter a pin code." : "Cash on delivery is not available for " + zip + ".");
    }

    // ------------------------------------------------------------------ product views

    private String detailType(JSONObject p) {
        // A catalogue detail_type wins; otherwise a product with variants is configurable.
        return p.optString("detail_type", p.has("variants") ? "configurable" : "simple");
    }

    private String image(JSONObject p, int n) throws JSONException {
        // Image links name the product and picture number (for example img/p12_2.png), and the
        // img/ handler draws each one.
        return url() + "img/p" + p.getString("id") + "_" + n + ".png";
    }

    private int stock(JSONObject p) throws JSONException {
        JSONArray variants = p.optJSONArray("variants");
        // A simple product's own stock, or the total over a configurable product's variants.
        if (variants == null) return mStock.get(p.getString("id"));
        int sum = 0;
        for (int i = 0; i < variants.length(); i++) sum += mStock.get(variants.getJSONObject(i).getString("id"));
        return sum;
    }

    private static double special(JSONObject priced) {
        // A special price counts only when it is positive and below the price: price 50 with
        // special 60 gives 0, as does no special.
        double s = priced.optDouble("special", 0);
        return s > 0 && s < priced.optDouble("price", 0) ? s : 0;
    }

    private static double discount(JSONObject priced) {
        double s = special(priced), price = priced.optDouble("price", 0);
        // The percent off, rounded to two places: price 30 with special 20 gives (30 - 20) / 30 =
        // 33.33.
        return s > 0 ? Math.round((price - s) / price * 10000) / 100.0 : 0;
    }

    /** The price of one unit: the special price if any, of the variant when one is given. */
    private static double unitPrice(JSONObject p, JSONObject variant) {
        // A variant's own price and special replace the product's.
        JSONObject priced = variant != null ? variant : p;
        double s = special(priced);
        return s > 0 ? s : priced.optDouble("price", 0);
    }

    private JSONObject homeItem(JSONObject p) throws Exception {
        double s = special(p);
        // Home items carry price as a number, but specialprice as text (empty when there is none).
        // The quantity limits are also text, where a maximum of 0 means no maximum.
        return obj("price", p.getDouble("price"), "image", image(p, 1), "smallimageurl", image(p, 1), "category_id", p.getString("category"),
                "name", p.getString("name"), "productid", p.getString("id"), "product_detail_type", detailType(p),
                "discount", text(discount(p)), "shortdescription", p.optString("short"), "specialprice", s > 0 ? text(s) : "",
                "sku", p.getString("sku"), "available_stock", String.valueOf(stock(p)), "typeid", p.optString("typeid", "simple"),
                "minimum_quantity", String.valueOf(p.optInt("min", 1)), "maximum_quantity", String.valueOf(p.optInt("max", 0)));
    }

    private JSONArray images(JSONObject p) throws JSONException {
        JSONArray out = new JSONArray();
        // The catalogue's images count sets the number of links, 1 when absent.
        for (int i = 1; i <= p.optInt("images", 1); i++) out.put(image(p, i));
        return out;
    }

    private JSONArray packages(JSONObject p) throws Exception {
        // One package per variant, with its own price, stock and options. A simple product gives
        // an empty array here, which listItem fills.
        JSONArray out = new JSONArray(), variants = p.optJSONArray("variants"), attributes = p.optJSONArray("attributes");
        for (int i = 0; variants != null && i < variants.length(); i++) {
            JSONObject v = variants.getJSONObject(i);
            String id = v.getString("id");
            int stock = mStock.get(id);
            JSONObject pack = obj("purchasetypeid", id, "price", v.getDouble("price"), "specialprice", special(v), "group_price", 0,
                    "discount", discount(v), "minimum_quantity", p.optInt("min", 1), "maximum_quantity", p.optInt("max", 0),
                    "stock_status", stock > 0 ? 1 : 0, "available_stock", stock, "uniqueid", id,
                    "type", variantLabel(p, v), "attribute_id", id);
            // The app finds a package by its child_id: the product id followed by the option id of each attribute, in order.
            StringBuilder childId = new StringBuilder(p.getString("id"));
            // A product with variants must list attributes, and each variant must hold a value for
            // every attribute key. With options 3 and 7, product 12's child_id is "1237".
            for (int j = 0; j < attributes.length(); j++) {
                String key = attributes.getJSONObject(j).getString("key");
                pack.put(key, v.getString(key));
                childId.append(v.getString(key));
            }
            pack.put("child_id", childId.toString());
            out.put(pack);
        }
        return out;
    }

    private static String variantLabel(JSONObject p, JSONObject v) throws JSONException {
        // The titles of the variant's options in attribute order, joined by " - " (for example
        // "Red - M"); a value with no matching option adds nothing.
        StringBuilder sb = new StringBuilder();
        JSONArray attributes = p.optJSONArray("attributes");
        for (int j = 0; attributes != null && j < attributes.length(); j++) {
            JSONObject a = attributes.getJSONObject(j);
            JSONArray options = a.getJSONArray("options");
            for (int k = 0; k < options.length(); k++)
                if (options.getJSONObject(k).getString("id").equals(v.optString(a.getString("key"))))
                    sb.append(sb.length() > 0 ? " - " : "").append(options.getJSONObject(k).getString("title"));
        }
        return sb.toString();
    }

    private JSONObject listItem(JSONObject p, String userId) throws Exception {
        String id = p.getString("id");
        int stock = stock(p);
        JSONArray packs = packages(p);
        // A simple product gets one package standing for the product itself, typed Each and
        // identified by the product id.
        if (packs.length() == 0)
            packs.put(obj("purchasetypeid", id, "price", p.getDouble("price"), "discount", discount(p), "minimum_quantity", String.valueOf(p.optInt("min", 1)),
                    "maximum_quantity", String.valueOf(p.optInt("max", 0)), "type", "Each", "stock_status", stock > 0 ? 1 : 0, "attribute_id", id));
        JSONObject details = obj("upc", p.getString("sku"), "srp", p.getDouble("price"), "minimum_quantity", String.valueOf(p.optInt("min", 1)),
                "maximum_quantity", String.valueOf(p.optInt("max", 0)), "stock_status", stock > 0 ? "1" : "0",
                "product_image", images(p), "package_details", packs);
        return obj("name", p.getString("name"), "is_in_wishlist", wished(userId, id), "image", image(p, 1), "product_detail_type", detailType(p),
                "sku", p.getString("sku"), "typeid", p.optString("typeid", "simple"), "productid", id, "shortdescription", p.optString("short"),
                "price", p.getDouble("price"), "discount", discount(p), "specialprice", special(p),
                "category", new JSONArray().put(obj("id", p.getString("category"), "name", mCategoryName.get(p.getString("category")))),
                "product_details", details);
    }

    private String wished(String userId, String productId) {
        // "1" when the product is on the user's wishlist, else "0"; a user with no wishlist gets
        // "0".
        return mWishlists.containsKey(userId) && mWishlists.get(userId).contains(productId) ? "1" : "0";
    }

    private JSONObject detail(JSONObject p, String userId) throws Exception {
        String id = p.getString("id");
        // Ratings are averaged to one decimal: 4, 5 and 5 give 14 * 10 / 3 = 46.67, rounded to 47,
        // so "4.7".
        int stock = stock(p), count = 0, sum = 0, inCart = 0;
        for (JSONObject rv : mReviews)
            if (rv.getString("product_id").equals(id)) {
                count++;
                sum += rv.getInt("rating");
            }
        // cart_quantity adds up every cart line of this product, across variants and custom
        // options.
        for (JSONObject line : list(mCarts, userId)) if (line.getString("productid").equals(id)) inCart += line.getInt("qty");
        JSONArray labels = new JSONArray(), attributes = p.optJSONArray("attributes");
        JSONObject options = new JSONObject();
        for (int i = 0; attributes != null && i < attributes.length(); i++) {
            JSONObject a = attributes.getJSONObject(i);
            labels.put(obj("id", a.getString("id"), "title", a.getString("title"), "key", a.getString("key")));
            options.put(a.getString("key"), a.getJSONArray("options"));
        }
        JSONArray custom = new JSONArray(), given = p.optJSONArray("custom_options");
        // Each custom option's choices carry the option's type, and the option gets its position
        // as a text index.
        for (int i = 0; given != null && i < given.length(); i++) {
            JSONObject c = given.getJSONObject(i);
            JSONArray opts = new JSONArray();
            for (int j = 0; j < c.getJSONArray("option").length(); j++) {
                JSONObject o = c.getJSONArray("option").getJSONObject(j);
                opts.put(obj("value", o.getString("value"), "name", o.getString("name"), "type", c.getString("type"), "price", o.optDouble("price", 0)));
            }
            custom.put(obj("id", c.getString("id"), "index", String.valueOf(i), "is_required", c.getString("is_required"), "name", c.getString("name"),
                    "type", c.getString("type"), "price", c.optDouble("price", 0), "option", opts));
        }
        return obj("name", p.getString("name"), "image", image(p, 1), "upc", p.getString("sku"), "sku", p.getString("sku"), "srp", p.getDouble("price"),
                "productid", id, "typeid", p.optString("typeid", "simple"), "description", p.optString("description"),
                "shortdescription", p.optString("short"), "producturl", url() + "product/" + id, "minimum_quantity", p.optInt("min", 1),
                "maximum_quantity", p.optInt("max", 0), "main_title", attributes != null ? "Choose options" : "",
                "available_stock", stock, "stock_status", stock > 0 ? "1" : "0", "product_detail_type", detailType(p),
                "average_rating", count == 0 ? "0" : text(Math.round(sum * 10.0 / count) / 10.0), "total_rating", String.valueOf(count),
                "total_reviews", String.valueOf(count), "price", p.getDouble("price"), "is_in_wishlist", wished(userId, id),
                "specialprice", special(p), "group_price", 0, "discount", discount(p), "product_image", images(p), "cart_quantity", inCart,
                "attribute_label", labels, "attribute_options", options, "package_details", packages(p),
                "form_url", forms(p), "custom_option", custom);
    }

    /** The product's form links (a size chart): pages this server serves under form/. */
    private JSONArray forms(JSONObject p) throws Exception {
        JSONArray out = new JSONArray(), given = p.optJSONArray("forms");
        // Each link points at the form/ handler, with the catalogue page name and the product id
        // in the query.
        for (int i = 0; given != null && i < given.length(); i++)
            out.put(obj("name", given.getJSONObject(i).getString("name"), "url", url() + "form/" + given.getJSONObject(i).getString("page") + "?product=" + p.getString("id")));
        return out;
    }

    /** A form page: the size chart of a product and a form asking for the wearer's size; sending it answers success=true. */
    private String formPage(String query) throws Exception {
        // A submitted form, whose query holds size=, only gets the thank-you page; nothing is
        // stored.
        if (query != null && query.contains("size=")) return "<html><body><p>Thank you, your size was saved.</p></body></html>";
        // The product id is cut out of the query; an unknown product gives a form with no size
        // options.
        String id = query == null ? "" : query.replaceAll(".*product=([^&]*).*", "$1");
        StringBuilder rows = new StringBuilder();
        JSONObject p = mProducts.get(id);
        JSONArray attributes = p == null ? null : p.optJSONArray("attributes");
        for (int i = 0; attributes != null && i < attributes.length(); i++) {
            // Only the attribute keyed size feeds the list.
            if (!attributes.getJSONObject(i).getString("key").equals("size")) continue;
            JSONArray options = attributes.getJSONObject(i).getJSONArray("options");
            for (int j = 0; j < options.length(); j++) rows.append("<option>").append(options.getJSONObject(j).getString("title")).append("</option>");
        }
        return "<html><body><h3>Size chart</h3><form method=\"get\" action=\"\"><input type=\"hidden\" name=\"product\" value=\"" + id
                + "\"><input type=\"hidden\" name=\"success\" value=\"true\"><select name=\"size\">" + rows
                + "</select><input type=\"submit\" value=\"Save\"></form></body></html>";
    }

    // ------------------------------------------------------------------ cart

    /** The variant a cart or order line names: by its unique id, else by its attribute options. */
    private JSONObject variantOf(JSONObject p, JSONObject line) throws Exception {
        JSONArray variants = p.optJSONArray("variants");
        // A simple product has no variant. Otherwise uniqueid, child_id and purchasetypeid are
        // tried as variant ids, in this order.
        if (variants == null) return null;
        for (String key : new String[]{"uniqueid", "child_id", "purchasetypeid"}) {
            JSONObject v = mVariants.get(line.optString(key));
            if (v != null) return v;
        }
        JSONArray chosen = line.optJSONArray("attributes"), attributes = p.getJSONArray("attributes");
        // Failing that, the first variant wins for which every product attribute has a chosen
        // entry (naming it by attribute id or key) whose value is the variant's option id.
        for (int i = 0; chosen != null && i < variants.length(); i++) {
            JSONObject v = variants.getJSONObject(i);
            boolean all = true;
            for (int j = 0; j < attributes.length(); j++) {
                JSONObject a = attributes.getJSONObject(j);
                boolean found = false;
                for (int k = 0; k < chosen.length(); k++) {
                    JSONObject c = chosen.getJSONObject(k);
                    if ((a.getString("id").equals(c.optString("attribute_id")) || a.getString("key").equals(c.optString("attribute_id")))
                            && c.optString("value").equals(v.getString(a.getString("key")))) found = true;
                }
                all &= found;
            }
            if (all) return v;
        }
        return null;
    }

    /** Checks the custom options against the product and prices them; returns an error text or null. */
    private String customOptions(JSONObject p, JSONArray chosen, double[] price, StringBuilder label) throws Exception {
        // Each product option is checked in turn, and the first problem is returned as text.
        // price[0] and label grow as options pass. An option adds its own price once plus the
        // price of each chosen value, so a base of 5 with one value at 2 adds 7.
        JSONArray options = p.optJSONArray("custom_options");
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject o = options.getJSONObject(i);
            LinkedHashSet<String> values = new LinkedHashSet<>();
            for (int k = 0; chosen != null && k < chosen.length(); k++) {
                JSONObject c = chosen.getJSONObject(k);
                if (!o.getString("id").equals(c.optString("attribute_id")) || c.optString("value").trim().isEmpty()) continue;
                // The app may send an option more than once as the user changes it; the last one counts unless several may be chosen.
                if (!o.getString("type").equals("multipleselection")) values.clear();
                // A value may list several choices separated by commas.
                for (String value : c.optString("value").split(",")) values.add(value.trim());
            }
            if (values.isEmpty()) {
                if (o.optString("is_required").equals("1")) return "Please fill in \"" + o.getString("name") + "\".";
                continue;
            }
            price[0] += o.optDouble("price", 0);
            List<String> names = new ArrayList<>();
            JSONArray choices = o.getJSONArray("option");
            for (String value : values) {
                // An option with no fixed choices, such as free text, takes the value as typed, at
                // the option's own price.
                if (choices.length() == 0) {
                    names.add(value);
                    continue;
                }
                JSONObject hit = null;
                for (int j = 0; j < choices.length(); j++) if (choices.getJSONObject(j).getString("value").equals(value)) hit = choices.getJSONObject(j);
                if (hit == null) return "Please choose a valid \"" + o.getString("name") + "\".";
                price[0] += hit.optDouble("price", 0);
                names.add(hit.getString("name"));
            }
            // The label reads like "Colour: Red, Blue", with options joined by ", "; addCart uses
            // it to tell cart lines apart.
            label.append(label.length() > 0 ? ", " : "").append(o.getString("name")).append(": ").append(String.join(", ", names));
        }
        return null;
    }

    private JSONObject addCart(JSONObject r) throws Exception {
        // Blocked users get status "5" before anything is added.
        if (blocked(r)) return blockedReply();
        String userId = r.optString("userid").trim();
        JSONArray products = r.optJSONArray("products");
        if (userId.isEmpty() || products == null || products.length() == 0) return fail("Nothing to add.");
        List<JSONObject> cart = list(mCarts, userId);
        List<JSONObject> added = new ArrayList<>();
        // Items are handled in order, and the first bad one ends the call with status "0"; items
        // added earlier in the same request stay in the cart.
        for (int i = 0; i < products.length(); i++) {
            JSONObject item = products.getJSONObject(i);
            JSONObject p = mProducts.get(first(item, "productid", "product_id"));
            if (p == null) return fail("This product is not available.");
            JSONObject v = variantOf(p, item);
            if (p.has("variants") && v == null) return fail("Please choose the options of " + p.getString("name") + ".");
            double[] optionPrice = {0};
            StringBuilder optionLabel = new StringBuilder();
            String error = customOptions(p, item.optJSONArray("custom_option"), optionPrice, optionLabel);
            if (error != null) return fail(error);
            String uniqueId = v != null ? v.getString("id") : p.getString("id");
            String options = optionLabel.toString();
            JSONObject line = null;
            // A line is reused only when both the variant or product and the custom option label
            // match; different options give separate lines.
            for (JSONObject l : cart)
                if (l.getString("uniqueid").equals(uniqueId) && l.getString("custom_key").equals(options)) line = l;
            // qty is at least 1, and the limits are checked on the new total: a line of 2 plus 3
            // more is checked as 5.
            int qty = Math.max(1, item.optInt("qty", 1)), total = qty + (line == null ? 0 : line.getInt("qty"));
            String limit = limit(p, v, total);
            if (limit != null) return fail(limit);
            if (line == null) {
                line = obj("itemid", String.valueOf(mNextId++), "productid", p.getString("id"), "uniqueid", uniqueId, "custom_key", options,
                        "custom_option", item.optJSONArray("custom_option") == null ? new JSONArray() : item.getJSONArray("custom_option"),
                        "custom_option_price", optionPrice[0], "optionstring", optionLabel.toString(), "qty", 0, "sku", p.getString("sku"));
                cart.add(line);
            }
            line.put("qty", total);
            added.add(line);
        }
        // cart_count counts lines, not units.
        return ok(added.size() == 1 ? mProducts.get(added.get(0).getString("productid")).getString("name") + " was added to your cart." : "Added to your cart.")
                .put("cart_count", cart.size());
    }

    /** Stock and quantity limits for a wanted quantity; an error text or null. */
    private String limit(JSONObject p, JSONObject v, int qty) throws JSONException {
        // The checks run in this order: no stock, more than the stock, above the product's maximum
        // (0 means none), below its minimum (1 when absent). With stock 4 and a maximum of 3, a
        // request for 5 gets the stock message.
        int stock = mStock.get(v != null ? v.getString("id") : p.getString("id")), max = p.optInt("max", 0);
        if (stock <= 0) return p.getString("name") + " is out of stock.";
        if (qty > stock) return "Only " + stock + " of " + p.getString("name") + " left in stock.";
        if (max > 0 && qty > max) return "You can buy at most " + max + " of " + p.getString("name") + ".";
        if (qty < p.optInt("min", 1)) return "You must buy at least " + p.optInt("min", 1) + " of " + p.getString("name") + ".";
        return null;
    }

    private JSONObject cartLine(JSONObject line) throws Exception {
        // For a configurable product a line's uniqueid is a variant id, so mVariants decides which
        // price and stock apply.
        JSONObject p = mProducts.get(line.getString("productid")), v = mVariants.get(line.getString("uniqueid"));
        JSONObject priced = v != null ? v : p;
        // Limits are checked again on every read. A line whose stock has dropped below its
        // quantity is sent with status "0" and the message, and it stays in the cart.
        String problem = limit(p, v, line.getInt("qty"));
        int stock = mStock.get(line.getString("uniqueid"));
        JSONArray attributes = new JSONArray(), defs = p.optJSONArray("attributes");
        for (int j = 0; v != null && j < defs.length(); j++)
            attributes.put(obj("attribute_id", defs.getJSONObject(j).getString("id"), "value", v.getString(defs.getJSONObject(j).getString("key"))));
        return obj("itemid", line.getString("itemid"), "productid", p.getString("id"), "product_id", p.getString("id"), "uniqueid", line.getString("uniqueid"),
                "purchasetypeid", line.getString("uniqueid"),
                "name", p.getString("name"), "product_name", p.getString("name"), "sku", p.getString("sku"), "upc", p.getString("sku"),
                "image", image(p, 1), "typeid", p.optString("typeid", "simple"), "product_detail_type", detailType(p),
                "price", text(priced.getDouble("price")), "specialprice", text(special(priced)), "discount", text(discount(priced)),
                "qty", String.valueOf(line.getInt("qty")), "minimum_quantity", String.valueOf(p.optInt("min", 1)),
                "maximum_quantity", p.has("max") ? String.valueOf(p.getInt("max")) : "", "available_stock", String.valueOf(stock),
                "custom_option_price", line.getDouble("custom_option_price"), "custom_option", line.getJSONArray("custom_option"),
                "optionstring", line.getString("optionstring"), "attribute_string", v != null ? variantLabel(p, v) : line.getString("optionstring"),
                "attributes", attributes, "package_details", packages(p), "seller_id", "58", "supplier_id", "58",
                "status", problem == null ? "1" : "0", "msg", problem == null ? "" : problem,
                "cart_status", problem == null ? "1" : "0", "cart_msg", problem == null ? "" : problem);
    }

    private JSONObject getCart(JSONObject r) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject line : list(mCarts, r.optString("userid"))) out.put(cartLine(line));
        // An empty cart still gets status "1", with a message and an empty list.
        return ok(out.length() == 0 ? "Your cart is empty." : "").put("details", out);
    }

    private JSONObject updateCart(JSONObject r) throws Exception {
        // Lines are found by itemid. A quantity that is missing, 0 or below removes the line; any
        // other is stored as given and is checked only when the cart is read.
        List<JSONObject> cart = list(mCarts, r.optString("userid"));
        JSONArray products = r.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject item = products.getJSONObject(i);
            for (Iterator<JSONObject> it = cart.iterator(); it.hasNext(); ) {
                JSONObject line = it.next();
                if (!line.getString("itemid").equals(item.optString("itemid"))) continue;
                if (item.optInt("qty", 0) <= 0) it.remove();
                else line.put("qty", item.optInt("qty"));
            }
        }
        return ok("Cart updated.");
    }

    private JSONObject deleteCart(JSONObject r) throws Exception {
        // When itemid is given, only that line goes. Otherwise the first line of the product goes,
        // and other lines of the same product stay.
        String itemId = r.optString("itemid"), productId = r.optString("productid");
        for (Iterator<JSONObject> it = list(mCarts, r.optString("userid")).iterator(); it.hasNext(); ) {
            JSONObject line = it.next();
            if (itemId.isEmpty() ? line.getString("productid").equals(productId) : line.getString("itemid").equals(itemId)) {
                it.remove();
                return ok("The item was removed from your cart.");
            }
        }
        return fail("This item is not in your cart.");
    }

    // ------------------------------------------------------------------ wishlist

    private JSONObject addWishlist(JSONObject r) throws Exception {
        // The first unknown product ends the call with status "0"; ids added before it stay.
        String userId = r.optString("userid").trim();
        JSONArray products = r.optJSONArray("products");
        if (userId.isEmpty() || products == null || products.length() == 0) return fail("Nothing to add.");
        LinkedHashSet<String> wishes = mWishlists.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        for (int i = 0; i < products.length(); i++) {
            String id = first(products.getJSONObject(i), "productid", "product_id");
            if (!mProducts.containsKey(id)) return fail("This product is not available.");
            wishes.add(id);
        }
        return ok("Added to your wishlist.");
    }

    private JSONObject getWishlist(JSONObject r) throws Exception {
        JSONArray out = new JSONArray();
        LinkedHashSet<String> wishes = mWishlists.get(r.optString("userid"));
        // Products come in the order they were wished.
        for (String id : wishes == null ? Collections.<String>emptySet() : wishes) {
            JSONObject p = mProducts.get(id);
            out.put(obj("sku", p.getString("sku"), "name", p.getString("name"), "image", image(p, 1), "productid", id, "product_id", id,
                    "product_detail_type", detailType(p), "supplier_id", "58"));
        }
        return ok("").put("details", out);
    }

    private JSONObject deleteWishlist(JSONObject r) throws Exception {
        LinkedHashSet<String> wishes = mWishlists.get(r.optString("userid"));
        if (wishes != null && wishes.remove(first(r, "productid", "product_id"))) return ok("Removed from your wishlist.");
        return fail("This product is not in your wishlist.");
    }

    // ------------------------------------------------------------------ users

    private JSONObject userByEmail(String email) {
        // E-mail matching ignores case and the request's surrounding spaces; an empty address
        // matches no one.
        for (JSONObject u : mUsers.values()) if (!email.isEmpty() && u.optString("email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private JSONObject user(JSONObject r) {
        // userid is tried first, then e-mail.
        JSONObject u = mUsers.get(r.optString("userid"));
        return u != null ? u : userByEmail(r.optString("email"));
    }

    private boolean blocked(JSONObject r) {
        JSONObject u = user(r);
        // Only a known user with is_active "3" counts as blocked; unknown ids do not.
        return u != null && "3".equals(u.optString("is_active"));
    }

    private JSONObject blockedReply() throws Exception {
        // Status "5" tells a blocked user apart from a plain failure, which is "0".
        return obj("status", "5", "msg", store().getString("blocked_msg"));
    }

    private void issueCode(JSONObject u) {
        // Codes are zero-padded to six digits, so 4821 becomes "004821"; a new code replaces the
        // address's last one.
        mCodes.put(u.optString("email").toLowerCase(Locale.US), String.format(Locale.US, "%06d", mRandom.nextInt(1000000)));
    }

    /** The user reply of login, signup and profile calls; the guest and logout replies use it too. */
    private JSONObject userReply(JSONObject u, String msg) throws Exception {
        // The user appears twice: in full under "user" with the app_user_ names, and as the
        // top-level userid, email and is_active.
        String active = u.optString("is_active");
        JSONObject user = obj("qes_app_user_id", u.getString("id"), "app_user_firstname", u.optString("firstname"),
                "app_user_lastname", u.optString("lastname"), "app_user_email", u.optString("email"), "app_user_mobileno", u.optString("mobile"),
                "phone_code", u.optString("phone_code"), "is_active", active, "error_msg", active.equals("3") ? store().getString("blocked_msg") : "");
        return ok(msg).put("user", user).put("userid", u.getString("id")).put("email", u.optString("email")).put("is_active", active);
    }

    private JSONObject newUser(String email, String password, String first, String last) throws Exception {
        // New accounts start unverified ("0") and get a welcome notification.
        JSONObject u = obj("id", String.valueOf(mNextUser++), "email", email.trim(), "password", password, "firstname", first,
                "lastname", last, "mobile", "", "phone_code", "", "is_active", "0");
        mUsers.put(u.getString("id"), u);
        notify(u.getString("id"), "Welcome", "Thanks for joining the shop.", null);
        return u;
    }

    private JSONObject guestFor(String deviceId) throws Exception {
        // An unknown device, or one whose guest is gone, gets a new user marked guest true with
        // is_active "2".
        JSONObject g = mUsers.get(mGuestByDevice.get(deviceId));
        if (g == null) {
            g = obj("id", String.valueOf(mNextUser++), "email", "", "password", "", "firstname", "Guest", "lastname", "",
                    "mobile", "", "phone_code", "", "is_active", "2", "guest", true);
            mUsers.put(g.getString("id"), g);
            mGuestByDevice.put(deviceId, g.getString("id"));
        }
        return g;
    }

    /** Moves what a guest gathered (cart and wishlist) to the account it signs in to. */
    private void adoptGuest(String guestId, JSONObject u) throws Exception {
        JSONObject g = mUsers.get(guestId.trim());
        // Only a real guest, other than the account itself, is adopted. Its cart lines are
        // appended, not merged, so a product in both carts keeps two lines; wishlists are joined
        // as a set.
        if (g == null || !g.optBoolean("guest") || g == u) return;
        List<JSONObject> from = mCarts.remove(g.getString("id"));
        if (from != null) list(mCarts, u.getString("id")).addAll(from);
        LinkedHashSet<String> wishes = mWishlists.remove(g.getString("id"));
        if (wishes != null) mWishlists.computeIfAbsent(u.getString("id"), k -> new LinkedHashSet<>()).addAll(wishes);
    }

    private JSONObject guest(JSONObject r) throws Exception {
        String device = r.optString("device_id").trim();
        if (device.isEmpty()) return fail("The device is not known.");
        return userReply(guestFor(device), "Welcome, guest.");
    }

    private JSONObject signup(JSONObject r) throws Exception {
        String email = r.optString("email").trim(), password = r.optString("password");
        // The checks run in order: e-mail shape (text, @, text, dot, text, with no spaces or
        // second @), password length, then an unused address.
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid e-mail address.");
        if (password.length() < 6) return fail("The password needs at least 6 characters.");
        if (userByEmail(email) != null) return fail("An account with this e-mail already exists.");
        JSONObject u = newUser(email, password, r.optString("first_name"), r.optString("last_name"));
        u.put("mobile", r.optString("mobile")).put("phone_code", r.optString("phone_code"));
        // The account stays unverified until verify_code succeeds, and login keeps asking for
        // that.
        issueCode(u);
        return userReply(u, "Your account was created. A verification code was sent to " + email + ".");
    }

    private JSONObject login(JSONObject r) throws Exception {
        JSONObject u = userByEmail(r.optString("email"));
        // Guests cannot sign in by password.
        if (u == null || u.optBoolean("guest") || !u.optString("password").equals(r.optString("password")))
            return fail("The e-mail or password is not correct.");
        // A blocked user gets status "1" with is_active "3" and the blocked message, rather than a
        // failure.
        if (u.optString("is_active").equals("3")) return userReply(u, store().getString("blocked_msg"));
        adoptGuest(r.optString("userid"), u);
        // An unverified user gets a code only if none is pending; a pending code is kept.
        if (u.optString("is_active").equals("0") && verificationCode(u.optString("email")) == null) issueCode(u);
        return userReply(u, u.optString("is_active").equals("0") ? "Please verify your e-mail address." : "Welcome back.");
    }

    private JSONObject socialLogin(JSONObject r) throws Exception {
        // google_id wins over facebook_id, and the account is linked under socialtype:id (for
        // example "google:123").
        String id = first(r, "google_id", "facebook_id"), key = r.optString("socialtype") + ":" + id;
        if (id.isEmpty()) return fail("The sign-in did not return an account.");
        JSONObject u = null;
        // An account already linked to this sign-in is preferred, then one with the same e-mail;
        // the link is stored on whichever is found.
        for (JSONObject c : mUsers.values()) if (key.equals(c.optString("social"))) u = c;
        if (u == null) u = userByEmail(r.optString("email"));
        if (u == null) {
            if (r.optString("email").trim().isEmpty()) return fail("The sign-in did not share an e-mail address.");
            // A new social account is created verified.
            u = newUser(r.optString("email"), r.optString("password"), r.optString("first_name"), r.optString("last_name"));
            u.put("is_active", "1");
        }
        u.put("social", key);
        if (u.optString("is_active").equals("3")) return userReply(u, store().getString("blocked_msg"));
        // A social sign-in also verifies an account that was unverified.
        if (u.optString("is_active").equals("0")) u.put("is_active", "1");
        adoptGuest(r.optString("userid"), u);
        return userReply(u, "Welcome.");
    }

    private JSONObject viewProfile(JSONObject r) throws Exception {
        JSONObject u = user(r);
        return u == null ? fail("No such user.") : userReply(u, "");
    }

    private JSONObject sendCode(JSONObject r) throws Exception {
        JSONObject u = userByEmail(r.optString("email"));
        if (u == null || u.optBoolean("guest")) return fail("There is no account with this e-mail address.");
        issueCode(u);
        return userReply(u, "A verification code was sent to " + u.getString("email") + ".");
    }

    private JSONObject resendCode(JSONObject r) throws Exception {
        // Resending issues a fresh code exactly as send_code does, replacing the last one.
        return sendCode(r);
    }

    private JSONObject verifyCode(JSONObject r) throws Exception {
        JSONObject u = userByEmail(r.optString("email"));
        String code = verificationCode(r.optString("email"));
        if (u == null || code == null || !code.equals(r.optString("code").trim())) return fail("The verification code is not correct.");
        mCodes.remove(u.getString("email").toLowerCase(Locale.US));
        // The code is used up either way. For a forgotten password it only allows one
        // reset_password; otherwise it verifies the account.
        if (r.optString("is_forgot").equals("1")) u.put("reset", true);
        else if (u.optString("is_active").equals("0")) u.put("is_active", "1");
        return userReply(u, "Your code is verified.");
    }

    private JSONObject resetPassword(JSONObject r) throws Exception {
        JSONObject u = userByEmail(r.optString("email"));
        // The reset mark from verify_code is required, and it is cleared once used.
        if (u == null || !u.optBoolean("reset")) return fail("Please verify the code sent to your e-mail first.");
        String password = r.optString("new_password");
        if (password.length() < 6) return fail("The password needs at least 6 characters.");
        if (!password.equals(r.optString("confirm_password"))) return fail("The passwords do not match.");
        u.put("password", password).put("reset", false);
        return userReply(u, "Your password was changed.");
    }

    private JSONObject changePassword(JSONObject r) throws Exception {
        JSONObject u = userByEmail(r.optString("email"));
        // The account is found by e-mail and must match the current password.
        if (u == null || !u.optString("password").equals(r.optString("current_password"))) return fail("The current password is not correct.");
        String password = r.optString("new_password");
        if (password.length() < 6) return fail("The password needs at least 6 characters.");
        if (!password.equals(r.optString("confirm_password"))) return fail("The passwords do not match.");
        u.put("password", password);
        return ok("Your password was changed.");
    }

    private JSONObject logout(JSONObject r) throws Exception {
        String device = r.optString("device_id").trim();
        if (device.isEmpty()) return fail("The device is not known.");
        // Signing out answers with the device's guest (the same one each time), so the app carries
        // on as that guest.
        return userReply(guestFor(device), "You are signed out.");
    }

    private JSONObject customerStatus(JSONObject r) throws Exception {
        JSONObject u = user(r);
        if (u == null) return fail("No such user.");
        return blocked(r) ? blockedReply() : ok("");
    }

    private JSONObject updateProfile(JSONObject r) throws Exception {
        JSONObject u = user(r);
        if (u == null) return fail("No such user.");
        if (r.optString("firstname").trim().isEmpty()) return fail("Please enter your first name.");
        u.put("firstname", r.optString("firstname")).put("lastname", r.optString("lastname"));
        // The first name is required, and the mobile number changes only when mobileno is sent.
        if (r.has("mobileno")) u.put("mobile", r.optString("mobileno"));
        return userReply(u, "Your profile was updated.");
    }

    // ------------------------------------------------------------------ addresses

    private JSONObject addressView(JSONObject a) throws Exception {
        // Country and region codes are turned into names from the catalogue; a code that is not
        // found keeps the stored value.
        String country = a.optString("country_id"), countryName = country, region = a.optString("region");
        JSONArray countries = mCatalogue.getJSONArray("countries");
        for (int i = 0; i < countries.length(); i++) {
            JSONObject c = countries.getJSONObject(i);
            if (!c.getString("country_id").equals(country)) continue;
            countryName = c.getString("name");
            for (int j = 0; j < c.getJSONArray("regions").length(); j++)
                if (c.getJSONArray("regions").getJSONObject(j).getString("region_id").equals(a.optString("region_id")))
                    region = c.getJSONArray("regions").getJSONObject(j).getString("name");
        }
        // The view is a copy with app_user_ aliases added, so the stored address is untouched.
        JSONObject v = new JSONObject(a.toString());
        v.put("country_name", countryName).put("region", region).put("country_code", country)
                .put("qes_app_user_id", a.getString("userid")).put("app_user_firstname", a.optString("firstname"))
                .put("app_user_lastname", a.optString("lastname")).put("app_user_company_name", a.optString("company"))
                .put("app_user_address1", a.optString("street")).put("app_user_address2", a.optString("street1"))
                .put("app_user_city_id", a.optString("city")).put("city_name", a.optString("city"))
                .put("app_user_state_name", region).put("app_user_state_id", a.optString("region_id"))
                .put("app_user_country_id", country).put("app_user_zip_id", a.optString("postcode"))
                .put("app_user_mobileno", a.optString("telephone")).put("app_user_contactno", a.optString("telephone"));
        return v;
    }

    private JSONObject getAddresses(JSONObject r) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject a : list(mAddresses, r.optString("userid"))) out.put(addressView(a));
        return ok(out.length() == 0 ? "Please add a delivery address." : "").put("details", out);
    }

    private JSONObject address(JSONObject r) throws Exception {
        // type "delete" removes an address, "update" changes an existing one, and any other type
        // adds a new one.
        String userId = r.optString("userid").trim(), type = r.optString("type");
        if (userId.isEmpty()) return fail("No such user.");
        List<JSONObject> book = list(mAddresses, userId);
        JSONObject found = null;
        for (JSONObject a : book) if (a.getString("address_id").equals(r.optString("address_id"))) found = a;
        if (type.equals("delete")) {
            if (found == null) return fail("No such address.");
            book.remove(found);
            return ok("The address was deleted.").put("address_id", found.getString("address_id"));
        }
        if (type.equals("update") && found == null) return fail("No such address.");
        // Required fields are checked in this order; a missing country_id gives "Please fill in
        // country.".
        for (String key : new String[]{"firstname", "street", "city", "postcode", "telephone", "country_id"})
            if (r.optString(key).trim().isEmpty()) return fail("Please fill in " + key.replace("_id", "") + ".");
        JSONObject a = found != null ? found : obj("address_id", String.valueOf(mNextId++), "userid", userId);
        // Every field is overwritten from the request, so an update must send all fields again;
        // absent ones become empty.
        for (String key : new String[]{"firstname", "lastname", "street", "street1", "city", "postcode", "telephone", "company", "country_id", "region", "region_id"})
            a.put(key, r.optString(key));
        if (found == null) book.add(a);
        return ok(found == null ? "The address was added." : "The address was updated.").put("address_id", a.getString("address_id"));
    }

    // ------------------------------------------------------------------ checkout and orders

    /** Prices an order body: the lines, subtotal, coupon, tax and shipping methods. Error replies carry status "0". */
    private JSONObject quote(JSONObject r) throws Exception {
        // Used for the get_info services and by placeOrder. Every error reply here also carries an
        // empty shipping array.
        if (blocked(r)) return blockedReply();
        JSONArray products = r.optJSONArray("products");
        if (products == null || products.length() == 0) return fail("Your cart is empty.").put("shipping", new JSONArray());
        JSONArray lines = new JSONArray();
        double subtotal = 0;
        List<JSONObject> cart = list(mCarts, r.optString("userid"));
        for (int i = 0; i < products.length(); i++) {
            JSONObject item = products.getJSONObject(i);
            JSONObject p = mProducts.get(first(item, "productid", "product_id"));
            if (p == null) return fail("A product in your cart is no longer sold.").put("shipping", new JSONArray());
            JSONObject v = variantOf(p, item), cartLine = null;
            String uniqueId = v != null ? v.getString("id") : p.getString("id");
            // Custom option prices come from the user's cart line with the same uniqueid (the last
            // one if there are several).
            for (JSONObject l : cart) if (l.getString("uniqueid").equals(uniqueId)) cartLine = l;
            int qty = Math.max(1, item.optInt("qty", 1));
            // Limits are checked on the quantity in this request, not on the cart.
            String problem = p.has("variants") && v == null ? "Please choose the options of " + p.getString("name") + "." : limit(p, v, qty);
            if (problem != null) return fail(problem).put("shipping", new JSONArray());
            double unit = unitPrice(p, v) + (cartLine == null ? 0 : cartLine.getDouble("custom_option_price"));
            subtotal += unit * qty;
            lines.put(obj("product_id", p.getString("id"), "uniqueid", uniqueId, "name", p.getString("name"), "sku", p.getString("sku"),
                    "image", image(p, 1), "qty", String.valueOf(qty), "price", text(unit),
                    "attribute_string", v != null ? variantLabel(p, v) : cartLine == null ? "" : cartLine.getString("optionstring")));
        }
        // The subtotal is rounded to cents before the coupon and tax are applied.
        subtotal = money(subtotal);
        JSONObject d = ok("");
        String coupon = r.optString("coupon_code").trim();
        double discount = 0;
        d.put("coupon_status", "").put("coupon_msg", "");
        if (!coupon.isEmpty()) {
            JSONArray coupons = mCatalogue.getJSONArray("coupons");
            d.put("coupon_status", "0").put("coupon_msg", "The coupon " + coupon + " is not valid.");
            for (int i = 0; i < coupons.length(); i++)
                if (coupons.getJSONObject(i).getString("code").equalsIgnoreCase(coupon)) {
                    // A matching coupon gives a negative discount of its percent of the subtotal,
                    // so a subtotal of 200 at 10% gives -20. If several codes match, the last one
                    // wins.
                    discount = -money(subtotal * coupons.getJSONObject(i).getDouble("percent") / 100);
                    d.put("coupon_status", "1").put("coupon_msg", "The coupon " + coupon.toUpperCase(Locale.US) + " was applied.");
                }
        }
        JSONArray shipping = new JSONArray(), ship = r.optJSONArray("shipping_address");
        String country = ship != null && ship.optJSONObject(0) != null ? ship.getJSONObject(0).optString("country_id") : "";
        JSONArray methods = mCatalogue.getJSONArray("shipping");
        for (int i = 0; i < methods.length(); i++) {
            JSONObject m = methods.getJSONObject(i);
            boolean serves = false;
            // A method serves the order when its countries include the first shipping address's
            // country, ignoring case.
            for (int j = 0; j < m.getJSONArray("countries").length(); j++) serves |= m.getJSONArray("countries").getString(j).equalsIgnoreCase(country);
            if (!serves) continue;
            // A method ships free at or above its threshold: with free_above 100, a subtotal of
            // 100 ships free.
            boolean free = m.has("free_above") && subtotal >= m.getDouble("free_above");
            shipping.put(obj("code", m.getString("code"), "title", m.getString("title") + (free ? " - free" : ""), "price", free ? 0 : m.getDouble("price")));
        }
        double taxRate = store().getDouble("tax_rate");
        // Tax is charged on the subtotal after the discount: 200 - 20 at 5% gives 9.
        return d.put("shipping", shipping).put("shipping_msg", shipping.length() > 0 ? "" : "We do not deliver to this country yet.")
                .put("tax_rate", taxRate).put("tax", money((subtotal + discount) * taxRate / 100)).put("subtotal", subtotal)
                .put("discount", discount).put("lines", lines);
    }

    private JSONObject placeOrder(JSONObject r) throws Exception {
        // The checks run in this order: known user, not blocked, verified, a known payment method,
        // a valid quote, then a shipping method that the quote offers.
        JSONObject u = user(r);
        if (u == null) return fail("Please sign in to place an order.");
        if (u.optString("is_active").equals("3")) return blockedReply();
        if (!u.optString("is_active").equals("1")) return fail("Please sign in with a verified account to place an order.");
        String method = r.optString("payment_method");
        JSONObject payment = null;
        JSONArray methods = mCatalogue.getJSONArray("payment_methods");
        for (int i = 0; i < methods.length(); i++) if (methods.getJSONObject(i).getString("value").equalsIgnoreCase(method)) payment = methods.getJSONObject(i);
        if (payment == null) return fail("Please choose a payment method.");
        JSONObject q = quote(r);
        if (!q.getString("status").equals("1")) return q;
        JSONObject shipping = null;
        for (int i = 0; i < q.getJSONArray("shipping").length(); i++)
            if (q.getJSONArray("shipping").getJSONObject(i).getString("code").equals(r.optString("shipping_method"))) shipping = q.getJSONArray("shipping").getJSONObject(i);
        if (shipping == null) return fail("Please choose a shipping method.");
        // Shipping is taxed at the store rate, so 10 at 5% gives 10.5. The grand total adds the
        // subtotal, the negative discount, the tax and the taxed shipping.
        double shipCost = money(shipping.getDouble("price") * (1 + q.getDouble("tax_rate") / 100));
        double tax = q.getDouble("tax"), subtotal = q.getDouble("subtotal"), discount = q.getDouble("discount");
        // The quote offered a shipping method, so the first shipping address exists here.
        JSONObject a = r.getJSONArray("shipping_address").getJSONObject(0);
        String id = String.valueOf(mOrders.size() + 1), code = String.valueOf(100000000 + mOrders.size() + 1), now = now();
        boolean onDelivery = PAY_ON_DELIVERY.contains(method.toLowerCase(Locale.US));
        JSONObject order = obj("id", id, "order_code", code, "userid", u.getString("id"), "status", "Pending", "updated_date", now,
                "currency_symbol", store().getString("currency_symbol"), "subtotal", text(subtotal), "shipping", text(shipCost),
                "tax", text(tax), "discount", text(discount), "grand_total", text(money(subtotal + discount + tax + shipCost)),
                "payment_method", payment.getString("label"), "shipping_method", shipping.getString("title"),
                "tracking_name", "", "tracking_id", "", "tracking_url", "",
                "delivery_address", obj("ship_fullname", (a.optString("firstname") + " " + a.optString("lastname")).trim(), "ship_address", a.optString("street"),
                        "ship_city", a.optString("city"), "ship_state", a.optString("region"), "ship_country", a.optString("country_id"),
                        "ship_zipcode", a.optString("postcode")),
                "item_list", q.getJSONArray("lines"), "payment_outcome", onDelivery ? "due on delivery" : "pending",
                "order_note", r.optString("order_note"));
        track(order, "Order placed");
        mOrders.add(order);
        for (int i = 0; i < q.getJSONArray("lines").length(); i++) {
            JSONObject line = q.getJSONArray("lines").getJSONObject(i);
            // Stock is taken when the order is placed, for every payment method; cancel, including
            // an unpaid online payment, gives it back.
            mStock.merge(line.getString("uniqueid"), -line.getInt("qty"), Integer::sum);
        }
        // Only orders paid on delivery empty the cart; online orders leave it as it is.
        if (onDelivery) mCarts.remove(u.getString("id"));
        notify(u.getString("id"), "Order " + code, "Your order " + code + " was received.", null);
        if (onDelivery) return ok("Your order was placed.").put("order_number", code);
        // Online methods reply with this order's pay/ link instead of an order number.
        String payUrl = url() + "pay/" + code;
        return ok("Please complete the payment.").put("details", obj("url", payUrl, "order_id", code));
    }

    /** Hands an order placed for CCAvenue to the gateway: its order_id is the order's number or its payment link. */
    private JSONObject ccAvenue(JSONObject r) throws Exception {
        // Text up to the last slash is dropped, so a full pay link and a bare number find the same
        // order; the order must belong to the given userid.
        JSONObject o = order(r.optString("order_id").replaceAll(".*/", ""));
        if (o == null || !o.optString("userid").equals(r.optString("userid"))) return fail("No such order.");
        String payUrl = url() + "pay/" + o.getString("order_code");
        return ok("").put("details", obj("order_id", o.getString("order_code"), "url", payUrl, "url2", payUrl,
                "encRequest", "", "access_code", r.optString("access_code")));
    }

    /** The payment page of the online methods. The stand-in gateway never takes the money: the order ends unpaid. */
    private String paymentPage(String code) throws Exception {
        // The first visit turns a pending order into "not paid" and cancels it, which restores its
        // stock. Later visits, and orders due on delivery, are only reported.
        JSONObject order = order(code), d;
        if (order == null) {
            d = fail("No such order.").put("order_number", code);
        } else {
            if (order.getString("payment_outcome").equals("pending")) {
                order.put("payment_outcome", "not paid");
                cancel(order, "Payment not completed");
            }
            d = fail("The payment was not completed.").put("order_number", code);
        }
        // The reply JSON is the page body, wrapped under "data" like the API replies.
        return "<html><head><title>Payment</title></head><body>" + new JSONObject().put("data", d) + "</body></html>";
    }

    private JSONObject order(String code) {
        // Matches either the order number or the short id.
        for (JSONObject o : mOrders) if (o.optString("order_code").equals(code) || o.optString("id").equals(code)) return o;
        return null;
    }

    private void track(JSONObject order, String step) throws Exception {
        // Rebuilds the track. An open order has four steps with only the first reached; a
        // cancelled one has two, both reached, with the second named by step. A step that was
        // reached before keeps its date, and a newly reached one gets the current time.
        JSONArray steps = new JSONArray();
        boolean canceled = order.getString("status").equals("Canceled");
        String[] names = canceled ? new String[]{"Order placed", step} : new String[]{"Order placed", "Processing", "Shipped", "Delivered"};
        JSONArray old = order.optJSONArray("track_order");
        for (int i = 0; i < names.length; i++) {
            String date = old != null && i < old.length() && old.getJSONObject(i).getString("status").equals("1") ? old.getJSONObject(i).getString("date") : "";
            boolean reached = canceled || i == 0;
            steps.put(obj("name", names[i], "status", reached ? "1" : "0", "date", reached && date.isEmpty() ? now() : date));
        }
        order.put("track_order", steps).put("updated_date", now());
    }

    private void cancel(JSONObject order, String why) throws Exception {
        // The status must be set before track() is called, so that it builds the cancelled
        // two-step track; then every line's quantity goes back to stock.
        order.put("status", "Canceled");
        track(order, why);
        JSONArray lines = order.getJSONArray("item_list");
        for (int i = 0; i < lines.length(); i++)
            mStock.merge(lines.getJSONObject(i).getString("uniqueid"), lines.getJSONObject(i).getInt("qty"), Integer::sum);
    }

    private JSONObject orderView(JSONObject o) throws Exception {
        // A copy without the payment outcome and the owner, which stay on the server.
        JSONObject v = new JSONObject(o.toString());
        v.remove("payment_outcome");
        v.remove("userid");
        return v;
    }

    private JSONObject orders(JSONObject r) throws Exception {
        JSONArray out = new JSONArray();
        // Newest first, and only the given user's orders.
        for (int i = mOrders.size() - 1; i >= 0; i--)
            if (mOrders.get(i).getString("userid").equals(r.optString("userid"))) out.put(orderView(mOrders.get(i)));
        JSONArray tabs = new JSONArray();
        for (String t : ORDER_TABS) tabs.put(t);
        // With no orders the reply has status "0", yet it still carries the list and the tabs.
        return (out.length() == 0 ? fail("You have no orders yet.") : ok("")).put("details", out).put("order_status", tabs);
    }

    private JSONObject ownOrder(JSONObject r) {
        JSONObject o = order(first(r, "orderid", "order_id"));
        // An order counts only when it belongs to the given userid.
        return o != null && o.optString("userid").equals(r.optString("userid")) ? o : null;
    }

    private JSONObject cancelOrder(JSONObject r) throws Exception {
        JSONObject o = ownOrder(r), u = user(r);
        if (o == null || u == null) return fail("No such order.");
        // The user's password must be sent again, and only a pending order can be cancelled.
        if (!u.optString("password").equals(r.optString("password"))) return fail("The password is not correct.");
        if (!o.getString("status").equals("Pending")) return fail("Only pending orders can be cancelled.");
        cancel(o, "Cancelled by you");
        return ok("Your order " + o.getString("order_code") + " was cancelled.").put("details", new JSONArray().put(orderView(o)));
    }

    private JSONObject reorder(JSONObject r) throws Exception {
        JSONObject o = ownOrder(r);
        if (o == null) return fail("No such order.");
        List<JSONObject> cart = list(mCarts, r.optString("userid"));
        JSONArray lines = o.getJSONArray("item_list");
        for (int i = 0; i < lines.length(); i++) {
            // Each order line becomes a new cart line marked custom_key "reorder". There is no
            // stock check, no merging with lines already in the cart, and none of the old custom
            // options.
            JSONObject l = lines.getJSONObject(i);
            cart.add(obj("itemid", String.valueOf(mNextId++), "productid", l.getString("product_id"), "uniqueid", l.getString("uniqueid"),
                    "custom_key", "reorder", "custom_option", new JSONArray(), "custom_option_price", 0, "optionstring", "",
                    "qty", l.getInt("qty"), "sku", l.getString("sku")));
        }
        return ok("The items of order " + o.getString("order_code") + " were added to your cart.");
    }

    // ------------------------------------------------------------------ reviews, notifications, contact

    private JSONObject reviews(JSONObject r) throws Exception {
        String id = first(r, "product_id", "productid");
        JSONArray out = new JSONArray();
        // Newest first.
        for (int i = mReviews.size() - 1; i >= 0; i--) if (mReviews.get(i).getString("product_id").equals(id)) out.put(mReviews.get(i));
        return (out.length() == 0 ? fail("There are no reviews yet.") : ok("")).put("details", out);
    }

    private JSONObject addReview(JSONObject r) throws Exception {
        String id = first(r, "product_id", "productid");
        if (!mProducts.containsKey(id)) return fail("This product is not available.");
        // An unreadable rating becomes 0 and fails, and 4.7 is cut to 4.
        int rating = (int) parse(r.optString("rating"), 0);
        if (rating < 1 || rating > 5) return fail("Please give a rating from 1 to 5.");
        if (r.optString("review_title").trim().isEmpty() || r.optString("review_description").trim().isEmpty())
            return fail("Please write a title and a review.");
        mReviews.add(obj("product_id", id, "userid", r.optString("userid"), "name", r.optString("full_name"), "rating", String.valueOf(rating),
                "review_title", r.optString("review_title"), "review_description", r.optString("review_description"), "created_at", now()));
        return ok("Thank you for your review.");
    }

    private void notify(String userId, String title, String message, String date) throws Exception {
        // Each notification goes in at the front, so lists read newest first; a null date means
        // the current time.
        list(mNotifications, userId).add(0, obj("notification_id", String.valueOf(mNextId++), "userid", userId, "supplier_id", "58",
                "title", title, "message", message, "link", "", "is_read", "0", "created_date", date == null ? now() : date));
    }

    private JSONObject notifications(JSONObject r) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject n : list(mNotifications, r.optString("userid"))) out.put(n);
        return ok("").put("details", out);
    }

    private JSONObject inquiry(JSONObject r) throws Exception {
        // Name and message must not be blank, and the e-mail must have the same shape that signup
        // checks.
        if (r.optString("name").trim().isEmpty() || r.optString("message").trim().isEmpty()
                || !r.optString("email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return fail("Please fill in your name, e-mail and message.");
        mMessages.add(obj("name", r.optString("name"), "email", r.optString("email"), "message", r.optString("message"),
                "userid", r.optString("userid"), "created_at", now()));
        return ok("Thank you. We will get back to you soon.");
    }

    /** The contact messages received, oldest first, as the store's staff reads them. */
    public synchronized List<JSONObject> messages() {
        // The list is new, but the message objects in it are shared with the server.
        return new ArrayList<>(mMessages);
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject ok(String msg) throws JSONException {
        // Status "1" means success; handlers add their own fields to the returned object.
        return new JSONObject().put("status", "1").put("msg", msg);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("status", "0").put("msg", msg);
    }

    /**
     * Takes alternating keys and values, so obj("a", 1, "b", 2) gives {a: 1, b: 2}. Each key must
     * be a String and the count must be even, or it throws; as with org.json's put, a null value
     * leaves its key out.
     */
    private static JSONObject obj(Object... keyValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    /**
     * Creates and stores an empty list on first use, so reading a user's cart also records an
     * empty one; a null key is stored as "".
     */
    private static <T> List<T> list(Map<String, List<T>> map, String key) {
        return map.computeIfAbsent(key == null ? "" : key, k -> new ArrayList<>());
    }

    /** The first non-empty of the named fields, or "". */
    private static String first(JSONObject r, String... keys) {
        // Values are trimmed: first(r, "productid", "product_id") takes productid when it has
        // text, else product_id.
        for (String key : keys) if (!r.optString(key).trim().isEmpty()) return r.optString(key).trim();
        return "";
    }

    /**
     * Blank, missing or non-numeric text gives the fallback, so "abc" with fallback 1 gives 1.
     */
    private static double parse(String s, double fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Rounds to cents, with halves going up: 10.126 gives 10.13.
     */
    private static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /** A number as plain text without trailing zeros: 20.0 is "20", 19.80 is "19.8". */
    private static String text(double d) {
        // String.valueOf may give exponent form, which BigDecimal reads and toPlainString writes
        // out in full, so 1.0E7 becomes "10000000".
        return new BigDecimal(String.valueOf(money(d))).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        // Local time, formatted with a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
