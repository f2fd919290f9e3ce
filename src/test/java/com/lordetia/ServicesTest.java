package com.lordetia;

import android.content.Context;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.webservice.AddCartService;
import com.lordetia.comman.services.webservice.FetchLoginUserInfoService;
import com.lordetia.comman.services.webservice.GetAllCartService;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import storeserver.StoreServer;

import static org.junit.Assert.assertEquals;

/** The services, the request envelope and the local database against the store replacement, without screens. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private StoreServer store;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startStore() {
        store = StoreServer.start(0);
        AllURL.NEW_CRM1_URL = store.url() + "api_1_0/";
    }

    @After
    public void stopStore() {
        store.stop();
    }

    @Test
    public void loginAnswersTheServersMessageForAWrongPasswordAndTheUserForTheRightOne() throws Exception {
        FetchLoginUserInfoService service = new FetchLoginUserInfoService();
        String url = AllURL.NEW_CRM1_URL + Tags.SigninWebservice;
        ServerResponseVO wrong = service.fetchLoginUserInformation(context, url, "test@example.com", " ", "wrong-pass", "dev", "gcm");
        assertEquals("0", wrong.getStatus());
        assertEquals(false, wrong.getMsg().isEmpty());

        ServerResponseVO right = service.fetchLoginUserInformation(context, url, "test@example.com", " ", "password123", "dev", "gcm");
        assertEquals("1", right.getStatus());
        JSONObject user = ((JSONObject) right.getData()).getJSONObject("data").getJSONObject("user");
        assertEquals("test@example.com", user.getString("app_user_email"));
    }

    @Test
    public void addedProductsAreInTheServerCart() {
        ProductDetailVO phone = new ProductDetailVO();
        phone.setProductId("101");
        phone.setSku("PH-ACX");
        phone.setSelectedQuantity(2);
        ArrayList<ProductDetailVO> products = new ArrayList<>();
        products.add(phone);
        assertEquals("1", new AddCartService().addCart(context, products, "test@example.com", "1001", Tags.SUPPLIER_ID).getStatus());

        ServerResponseVO cart = new GetAllCartService().getAllCart(context, AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, "1001", "test@example.com");
        @SuppressWarnings("unchecked")
        ArrayList<ProductDetailVO> items = (ArrayList<ProductDetailVO>) cart.getData();
        assertEquals(1, items.size());
        assertEquals("PH-ACX", items.get(0).getSku());
        assertEquals(2, items.get(0).getSelectedQuantity());
    }

    @Test
    public void aCachedReplyIsReplacedAndRaisedInPriority() {
        DBService db = new DBService();
        ResponseVO first = new ResponseVO();
        first.setResponseId("21-58");
        first.setPageId("home");
        first.setResponse("{\"v\":1}");
        first.setPriority(1);
        db.setResponseInDB(context, first);
        ResponseVO second = new ResponseVO();
        second.setResponseId("21-58");
        second.setPageId("other");
        second.setResponse("{\"v\":2}");
        db.setResponseInDB(context, second);

        ResponseVO cached = db.getResponseFromDB(context, "21-58");
        assertEquals("{\"v\":2}", cached.getResponse());
        assertEquals(2, cached.getPriority());
        assertEquals("home", cached.getPageId());
    }
}
