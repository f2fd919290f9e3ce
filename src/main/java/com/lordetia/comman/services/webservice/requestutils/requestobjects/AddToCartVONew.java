/*
 * Builds an add-to-cart body from StoreProduct items: each one adds its generateCartJson() result
 * to a "products" array, followed by user id, email and a caller-supplied seller id.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.vos.StoreProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToCartVONew extends ParentRequestVO {
    ArrayList<StoreProduct> productDetailVOs;
    String email,userId,sellerId;

    public AddToCartVONew(ArrayList<StoreProduct> productDetailVOs, String email, String userId, String sellerId) {
        this.productDetailVOs = productDetailVOs;
        this.email = email;
        this.userId = userId;
        this.sellerId = sellerId;
    }

    @Override
    public JSONObject generateRequest() {

        JSONObject dataJSON = new JSONObject();

        try {

            JSONArray productJSON = new JSONArray();

            // Array order follows list order and an empty list gives "products": []. A null list,
            // or a throwing generateCartJson, stops before any key is put, so the catch returns an
            // empty object.
            for(StoreProduct vo : productDetailVOs) {
                productJSON.put(vo.generateCartJson());
            }
            dataJSON.put("products", productJSON);
            dataJSON.put("userid", userId);
            dataJSON.put("email", email);
            dataJSON.put("seller_id", sellerId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSON;
    }
}
