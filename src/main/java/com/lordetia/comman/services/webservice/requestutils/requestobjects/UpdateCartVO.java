/*
 * Turns a list of product entries into an "update" cart request. Each ProductDetailVO supplies its
 * own JSON through updateCartJson, and these are gathered into a "products" array beside the user
 * id, email and seller id. The full body is logged through Utility.debugger before it is returned.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Utility;
import com.lordetia.vos.ProductDetailVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateCartVO extends ParentRequestVO {
    ArrayList<ProductDetailVO> productDetailVOs;
    String email, userId, sellerId;

    public UpdateCartVO(ArrayList<ProductDetailVO> productDetailVOs, String email, String userId, String sellerId) {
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
            // A null list throws here; the catch prints it and returns an empty object, since
            // nothing has been put yet. An empty list sends an empty "products" array.
            for (ProductDetailVO vo : productDetailVOs) {
                productJSON.put(vo.updateCartJson());
            }
            dataJSON.put("products", productJSON);
            dataJSON.put("userid", userId);
            dataJSON.put("email", email);
            dataJSON.put("seller_id", sellerId);
            // The type is fixed to "update" on every call.
            dataJSON.put("type", "update");
            Utility.debugger("JVS update cart object " + dataJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSON;
    }
}
