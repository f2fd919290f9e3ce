/*
 * Holds the data of one product for a product screen and builds cart request JSON from it. Nearly
 * all members are plain accessors; setTypeId also keeps isConfigurable in step, and equality goes
 * by sku and magentoId. The constructor creates a main object that holds an order object under
 * "data". generateCartJson or updateCartJson then replaces productsArray with a single new product
 * entry. generateFinalObject puts that array under "products" in the order object and wraps it in
 * a fresh main object, so one of the two builders must run first, and the result carries only the
 * most recently built item.
 */
package com.lordetia.vos;

import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.views.FragmentProductDetailsNewTemp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Vo for product details
 * 
 */
public class ProductDetailVO {
	/**
	 * Only selectedPackageString gets the "" initializer; every other String in this declaration
	 * starts as null, so callers that concatenate or compare them must set them first.
	 */
	private String itemId, itemJson, productDetailsJson, typeId, image,
			imageMain, productId, supplierId, seller_id,
			total_count, sku, magentoId, productdetailtype, minimumQty,
			maximumQty, customOptionId, optionId, currency,
			product_name, description, upcNumber, totalcount, categoryName,
			msg, categoryId, maxPrice, minPrice, unitPrice, packageDetails,
			avg_rating, total_rating, total_reviews, url,
			uid, optionstring, cart_msg, cart_status, attribute_string,
			selectedPackageString = "";
	/**
	 * Starts as an empty string rather than null, and is public, so it can be read or written
	 * without the accessors.
	 */
	public String main_title = "";
	// imageMain, is the variable which stores the mainImage url which fetches
	// on the product details page
	private String selectedPakageId, optionDetails, customOptionDetails;
	private String is_in_wishlist,stockStatus;
	/**
	 * custonoptionPrice is written to the cart JSON as a number under custom_option_price, while
	 * the other prices are written as strings.
	 */
	private double custonoptionPrice, selectedPackagePrice;
	/**
	 * In generateCartJson a value of 0 for eachPrice or discount means "not set" and is sent as an
	 * empty string instead of "0.0".
	 */
	private double eachPrice, specialPrice, groupPrice, srp, maximumPrice,
			minimumPrice, discount;
	/**
	 * Every flag here defaults to false; isUpdate is also initialized to false explicitly.
	 */
	private boolean isEachAvailable, status, isInCart, isUpdate = false,
			isInOrderList;
	/**
	 * selectedQuantity is sent as the cart quantity: as a string in generateCartJson (3 becomes
	 * "3") and as a number in updateCartJson.
	 */
	private int selectedQuantity, cartQuantity, rowid;

	private ArrayList<StoreCategoryVO> relatedItemList;
	/**
	 * generateCartJson iterates this list directly, so it must be set before that call; if it is
	 * null, the outer catch ends the build before the attribute keys are added.
	 */
	private ArrayList<PackageVO> packageList;
	private ArrayList<FormURLVO> formURLList;
	/**
	 * When the detail type is the simple-custom type, generateCartJson reads the first entry's
	 * type, so the list then needs at least one element.
	 */
	private ArrayList<CustomOptionVO> customOptionList;
	private ArrayList<String> imageUrls;
	private ArrayList<ProductCategoryVO> categoryVOs;
    private String shortdescription;
	boolean isFilterApplied;
    /**
     * A value of 0 is sent as an empty available_stock string in generateCartJson.
     */
    int availableStock;
    private int time_stamp;

	private ArrayList<SortTypeVO> sortTypeVOs;
	private ArrayList<FilterTypeVO> filterTypeVOs;

	/**
	 * setTypeId compares against CONFIGURABLE ignoring case, while generateCartJson tests the
	 * literal "simple" rather than this constant.
	 */
	public static final String SIMPLE = "simple", CONFIGURABLE = "configurable";
	/**
	 * Starts empty so addAttribute can append without a null check; setAttributeList replaces the
	 * whole list.
	 */
	private ArrayList<AttributeVO> attributeList = new ArrayList<AttributeVO>(0);
	private ArrayList<OptionVO> optionVOArrayList = new ArrayList<OptionVO>(0);


	/**
	 * Starts as an empty map, while subAttributesMap below stays null until its setter is called.
	 */
	private HashMap<String,ArrayList<SubAttributeVO>> subAttributeVOHashMap = new  HashMap<String,ArrayList<SubAttributeVO>>(0);
	HashMap<String,HashMap<String,SubAttributeVO>>subAttributesMap;

	public int getTime_stamp() {
		return time_stamp;
	}

	public void setTime_stamp(int time_stamp) {
		this.time_stamp = time_stamp;
	}

	public String getSelectedPackageString() {
		return selectedPackageString;
	}

	public void setSelectedPackageString(String selectedPackageString) {
		this.selectedPackageString = selectedPackageString;
	}

	public String getMagentoId() {
		return magentoId;
	}

	public void setMagentoId(String magentoId) {
		this.magentoId = magentoId;
	}




	public ArrayList<SortTypeVO> getSortTypeVOs() {
		return sortTypeVOs;
	}

	public void setSortTypeVOs(ArrayList<SortTypeVO> sortTypeVOs) {
		this.sortTypeVOs = sortTypeVOs;
	}

	public ArrayList<FilterTypeVO> getFilterTypeVOs() {
		return filterTypeVOs;
	}

	public void setFilterTypeVOs(ArrayList<FilterTypeVO> filterTypeVOs) {
		this.filterTypeVOs = filterTypeVOs;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * Public, so these are also readable and writable directly, bypassing the accessors below.
	 */
	public String attributeLableJSON, attributeOptionJSON;

	public String getAttributeLableJSON() {
		return attributeLableJSON;
	}

	public void setAttributeLableJSON(String attributeLableJSON) {
		this.attributeLableJSON = attributeLableJSON;
	}

	public String getAttributeOptionJSON() {
		return attributeOptionJSON;
	}

	public void setAttributeOptionJSON(String attributeOptionJSON) {
		this.attributeOptionJSON = attributeOptionJSON;
	}

	/**
	 * Public and normally derived by setTypeId; setIsConfigurable can still override it
	 * independently of typeId.
	 */
	public boolean isConfigurable;

	public boolean isConfigurable() {
		return isConfigurable;
	}

	public void setIsConfigurable(boolean isConfigurable) {
		this.isConfigurable = isConfigurable;
	}



	HashSet<ProductCategoryVO>productCategoryVOs;

	public HashSet<ProductCategoryVO> getProductCategoryVOs() {
		return productCategoryVOs;
	}

	public void setProductCategoryVOs(HashSet<ProductCategoryVO> productCategoryVOs) {
		this.productCategoryVOs = productCategoryVOs;
	}




	public ArrayList<ProductCategoryVO> getCategoryVOs() {
		return categoryVOs;
	}

    public int getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public void setCategoryVOs(ArrayList<ProductCategoryVO> categoryVOs) {
		this.categoryVOs = categoryVOs;
	}
	public boolean isFilterApplied() {
		return isFilterApplied;
	}

	public void setIsFilterApplied(boolean isFilterApplied) {
		this.isFilterApplied = isFilterApplied;
	}

	public HashMap<String,HashMap<String,SubAttributeVO>> getSubAttributesMap() {
		return subAttributesMap;
	}

	public void setSubAttributesMap(HashMap<String,HashMap<String,SubAttributeVO>> subAttributesMap) {
		this.subAttributesMap = subAttributesMap;
	}

	/**
	 * Equality is by sku, then magentoId, the same two fields hashCode uses, so equal objects hash
	 * alike; this object's sku and magentoId are dereferenced directly and must be non-null here.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ProductDetailVO that = (ProductDetailVO) o;

		if (!sku.equals(that.sku))
			return false;
		return magentoId.equals(that.magentoId);

	}

	/**
	 * The hash mixes sku and magentoId, with a null field counting as 0.
	 */
	@Override
	public int hashCode() {
		int result = sku != null ? sku.hashCode() : 0;
		// Example: with sku null, the result is just the hash of magentoId, because 31 * 0 adds
		// nothing.
		result = 31 * result + (magentoId != null ? magentoId.hashCode() : 0);
		return result;
	}

	public String getOptionDetails() {
		return optionDetails;
	}

	public void setOptionDetails(String optionDetails) {
		this.optionDetails = optionDetails;
	}

	public String getCustomOptionDetails() {
		return customOptionDetails;
	}

	public void setCustomOptionDetails(String customOptionDetails) {
		this.customOptionDetails = customOptionDetails;
	}

	public String getIs_in_wishlist() {
		return is_in_wishlist;
	}

	public void setIs_in_wishlist(String is_in_wishlist) {
		this.is_in_wishlist = is_in_wishlist;
	}

	/**
	 * selected quantity in cart product
	 * 
	 * @return
	 */
	public int getCartQuantity() {
		return cartQuantity;
	}

	/**
	 * set the selected quantity in cart product
	 * 
	 * @param cartQuantity
	 */
	public void setCartQuantity(int cartQuantity) {
		this.cartQuantity = cartQuantity;
	}

	/**
	 * return the selected row id in cart product
	 * 
	 * @return
	 */
	public int getRowid() {
		return rowid;
	}

	/**
	 * set the row id in cart product
	 * 
	 * @param rowid
	 */
	public void setRowid(int rowid) {
		this.rowid = rowid;
	}

	/**
	 * boolean value for cart product
	 * 
	 * @return
	 */
	public boolean isInCart() {
		return isInCart;
	}

	/**
	 * set boolean value for cart product
	 * 
	 * @param isInCart
	 */
	public void setIsInCart(boolean isInCart) {
		this.isInCart = isInCart;
	}

	/**
	 * selected unitPrice in cart product
	 * 
	 * @return
	 */
	public String getUnitPrice() {
		return unitPrice;
	}

	/**
	 * set the selected unitPrice in cart item
	 * 
	 * @param unitPrice
	 */
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	/**
	 * return the selected package Id for particular product
	 * 
	 * @return
	 */
	public String getSelectedPakageId() {
		return selectedPakageId;
	}

	/**
	 * set the selected package Id
	 * 
	 * @param selectedPakageId
	 */
	public void setSelectedPakageId(String selectedPakageId) {
		this.selectedPakageId = selectedPakageId;
	}

	/**
	 * return the selected quantity for particular product
	 * 
	 * @return
	 */
	public int getSelectedQuantity() {
		return selectedQuantity;
	}

	/**
	 * set the selected quantity
	 * 
	 * @param selectedQuantity
	 */
	public void setSelectedQuantity(int selectedQuantity) {
		this.selectedQuantity = selectedQuantity;
	}

	/**
	 * return the selected package Details
	 * 
	 * @return
	 */
	public String getPackageDetails() {
		return packageDetails;
	}

	/**
	 * set the selected package Details
	 * 
	 * @param packageDetails
	 */
	public void setPackageDetails(String packageDetails) {
		this.packageDetails = packageDetails;
	}

	/**
	 * return the boolean value for the singe quantity, which can be ordered
	 * 
	 * @return
	 */
	public boolean isEachAvailable() {
		return isEachAvailable;
	}

	/**
	 * set boolean value for the single quantity order
	 * 
	 * @param isEachAvailable
	 */
	public void setIsEachAvailable(boolean isEachAvailable) {
		this.isEachAvailable = isEachAvailable;
	}

	/**
	 * return the product detail type
	 * 
	 * @return
	 */
	public String getProductdetailtype() {
		return productdetailtype;
	}

	/**
	 * set the product detail type
	 * 
	 * @param productdetailtype
	 */
	public void setProductdetailtype(String productdetailtype) {
		this.productdetailtype = productdetailtype;
	}

	public ArrayList<FormURLVO> getFormURLList() {
		return formURLList;
	}

	public void setFormURLList(ArrayList<FormURLVO> formURLList) {
		this.formURLList = formURLList;
	}

	/**
	 * return the list of custom options for particular product
	 * 
	 * @return
	 */
	public ArrayList<CustomOptionVO> getCustomOptionList() {
		return customOptionList;
	}

	/**
	 * set the list of custom options for particular products
	 * 
	 * @param customOptionList
	 */
	public void setCustomOptionList(ArrayList<CustomOptionVO> customOptionList) {
		this.customOptionList = customOptionList;
	}

	/**
	 * return the max price of the product
	 * 
	 * @return
	 */
	public double getMaximumPrice() {
		return maximumPrice;
	}

	/**
	 * set the max price of the product
	 * 
	 * @param maximumPrice
	 */
	public void setMaximumPrice(double maximumPrice) {
		this.maximumPrice = maximumPrice;
	}

	/**
	 * return the min price of the product
	 * 
	 * @return
	 */
	public double getMinimumPrice() {
		return minimumPrice;
	}

	/**
	 * set the minimum price of the product
	 * 
	 * @param minimumPrice
	 */
	public void setMinimumPrice(double minimumPrice) {
		this.minimumPrice = minimumPrice;
	}

	/**
	 * return the average rating for the product
	 * 
	 * @return
	 */
	public String getAvg_rating() {
		return avg_rating;
	}

	/**
	 * set the average rating to the product
	 * 
	 * @param avg_rating
	 */
	public void setAvg_rating(String avg_rating) {
		this.avg_rating = avg_rating;
	}

	/**
	 * return the total product rating
	 * 
	 * @return
	 */
	public String getTotal_rating() {
		return total_rating;
	}

	/**
	 * set the total product rating
	 * 
	 * @param total_rating
	 */
	public void setTotal_rating(String total_rating) {
		this.total_rating = total_rating;
	}

	/**
	 * return the total number of reviews
	 * 
	 * @return
	 */
	public String getTotal_reviews() {
		return total_reviews;
	}

	/**
	 * set the total number of reviews
	 * 
	 * @param total_reviews
	 */
	public void setTotal_reviews(String total_reviews) {
		this.total_reviews = total_reviews;
	}

	/**
	 * return the url
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * set the url
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * return the maximum quantity which can be ordered
	 * 
	 * @return
	 */
	public String getMaximumQty() {
		return maximumQty;
	}

	/**
	 * set the maximum quantity
	 * 
	 * @param maximumQty
	 */
	public void setMaximumQty(String maximumQty) {
		this.maximumQty = maximumQty;
	}

	public String getCustomOptionId() {
		return customOptionId;
	}

	public void setCustomOptionId(String customOptionId) {
		this.customOptionId = customOptionId;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public String getOptionstring() {
		return optionstring;
	}

	public void setOptionstring(String optionstring) {
		this.optionstring = optionstring;
	}

	public String getCart_msg() {
		return cart_msg;
	}

	public void setCart_msg(String cart_msg) {
		this.cart_msg = cart_msg;
	}

	public String getCart_status() {
		return cart_status;
	}

	public void setCart_status(String cart_status) {
		this.cart_status = cart_status;
	}

	public String getAttribute_string() {
		return attribute_string;
	}

	public void setAttribute_string(String attribute_string) {
		this.attribute_string = attribute_string;
	}

	public double getCustonoptionPrice() {
		return custonoptionPrice;
	}

	public void setCustonoptionPrice(double custonoptionPrice) {
		this.custonoptionPrice = custonoptionPrice;
	}

	public double getSelectedPackagePrice() {
		return selectedPackagePrice;
	}

    public String getShortdescription() {
        return shortdescription;
    }

    public void setShortdescription(String shortdescription) {
        this.shortdescription = shortdescription;
    }

    public void setSelectedPackagePrice(double selectedPackagePrice) {
		this.selectedPackagePrice = selectedPackagePrice;
	}

	public String getMain_title() {
		return main_title;
	}

	public void setMain_title(String main_title) {
		this.main_title = main_title;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public String getItemJson() {
		return itemJson;
	}

	public void setItemJson(String itemJson) {
		this.itemJson = itemJson;
	}

	public String getProductDetailsJson() {
		return productDetailsJson;
	}

	public void setProductDetailsJson(String productDetailsJson) {
		this.productDetailsJson = productDetailsJson;
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * typeId must be non-null because equalsIgnoreCase is called on it; "Configurable" sets the
	 * flag to true, and any other value, "simple" included, sets it to false.
	 */
	public void setTypeId(String typeId) {
		if (typeId.equalsIgnoreCase(ProductDetailVO.CONFIGURABLE)) {
			setIsConfigurable(true);
		} else {
			setIsConfigurable(false);
		}
		this.typeId = typeId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImageMain() {
		return imageMain;
	}

	public void setImageMain(String imageMain) {
		this.imageMain = imageMain;
	}

	public double getEachPrice() {
		return eachPrice;
	}

	public void setEachPrice(double eachPrice) {
		this.eachPrice = eachPrice;
	}

	public double getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(double specialPrice) {
		this.specialPrice = specialPrice;
	}

	public double getGroupPrice() {
		return groupPrice;
	}

	public void setGroupPrice(double groupPrice) {
		this.groupPrice = groupPrice;
	}



	public String getMinimumQty() {
		return minimumQty;
	}

	public void setMinimumQty(String minimumQty) {
		this.minimumQty = minimumQty;
	}


	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getSku() {
		return sku;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getUpcNumber() {
		return upcNumber;
	}

	public void setUpcNumber(String upcNumber) {
		this.upcNumber = upcNumber;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public double getSrp() {
		return srp;
	}

	public void setSrp(double srp) {
		this.srp = srp;
	}

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	public ArrayList<PackageVO> getPackageList() {
		return packageList;
	}

	public void setPackageList(ArrayList<PackageVO> packageList) {
		this.packageList = packageList;
	}

	public ArrayList<StoreCategoryVO> getRelatedItemList() {
		return relatedItemList;
	}

	public void setRelatedItemList(ArrayList<StoreCategoryVO> relatedItemList) {
		this.relatedItemList = relatedItemList;
	}

	/**
	 * This is an alias for the image field, so setSmallImageUrl and setImage overwrite the same
	 * value.
	 */
	public String getSmallImageUrl() {
		return image;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.image = smallImageUrl;
	}

	public boolean isInOrderList() {
		return isInOrderList;
	}

	public void setIsInOrderList(boolean isInOrderList) {
		this.isInOrderList = isInOrderList;
	}

	public ArrayList<OptionVO> getOptionVOArrayList() {
		return optionVOArrayList;
	}

	public void setOptionVOArrayList(ArrayList<OptionVO> optionVOArrayList) {
		this.optionVOArrayList = optionVOArrayList;
	}

	public ArrayList<AttributeVO> getAttributeList() {
		return attributeList;
	}

	public void setAttributeList(ArrayList<AttributeVO> attributeList) {
		this.attributeList = attributeList;
	}

	public HashMap<String, ArrayList<SubAttributeVO>> getSubAttributeVOHashMap() {
		return subAttributeVOHashMap;
	}

	public void setSubAttributeVOHashMap(HashMap<String, ArrayList<SubAttributeVO>> subAttributeVOHashMap) {
		this.subAttributeVOHashMap = subAttributeVOHashMap;
	}

	/**
	 * Appends to whatever list is current, including one supplied through setAttributeList.
	 */
	public void addAttribute(AttributeVO attributeVO) {
		attributeList.add(attributeVO);
	}

	


	/**
	 * jsonobject for cart order. Items are added into productsArray, which is then put into the order object
	 * under the main object's "data" key.
	 * 
	 * @return
	 */
	JSONObject mainJSONObject, orderJSONObject;
	JSONArray productsArray;

	/**
	 * Initilaize the JSON Objects for the cart order at the time of the main object creation
	 */
	public ProductDetailVO() {
		try {
			mainJSONObject = new JSONObject();
			orderJSONObject = new JSONObject();

			// order JSONObject is made as a part of the main JSONObject
			mainJSONObject.put("data", orderJSONObject);
			productsArray = new JSONArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * generate each item format, it doesn't add them to the main JSONObject, it just created the basic design of single item
	 * @return
	 */
	public JSONObject generateCartJson() {
		JSONObject productJson = new JSONObject();
		// A fresh array drops any previously built item, so after this call productsArray holds at
		// most this one product; if an exception occurs before it is added, the array stays empty.
		productsArray = new JSONArray();
		try {

			productJson.put("typeid", getTypeId());
			productJson.put("name", getProduct_name());
			// Example: a discount of 5 is sent as "5.0", and 0 is sent as "".
			if (this.getDiscount() == 0) {
				productJson.put("discount", "");
			} else {
				productJson.put("discount", getDiscount() + "");
			}

			productJson.put("minimum_quantity", getMinimumQty());
			productJson.put("maximum_quantity", getMaximumQty());


			productJson.put("sku", getSku());
			productJson.put("qty", getSelectedQuantity() + "");
			if (this.getEachPrice() == 0) {
				productJson.put("price", "");
			} else {
				productJson.put("price", getEachPrice() + "");
			}
			productJson.put("image", getImage());
            if(this.getAvailableStock()==0){
                productJson.put("available_stock", "");
            }else{
                productJson.put("available_stock", getAvailableStock()+"");
            }
			productJson.put("uniqueid", getMagentoId());
			productJson.put("upc", getUpcNumber());
			productJson.put("status", "1");
			productJson.put("msg", "");
			productJson.put("productid", getProductId());
			// The seller id sent comes from the Tags constant, not from this object's seller_id or
			// supplierId fields.
			productJson.put("seller_id", Tags.SUPPLIER_ID);
			productJson.put("product_detail_type", getProductdetailtype());
			productJson.put("custom_option_price", getCustonoptionPrice());

			productJson.put("product_detail_type", getProductdetailtype());
			productJson.put("specialprice", getSpecialPrice());

			// getTypeId must be non-null here, otherwise the outer catch stops the build. Both
			// keys set in this block are put again after the package loop, and JSONObject.put
			// replaces values, so their final contents come from that loop.
			if (getTypeId().equalsIgnoreCase("simple")) {
				JSONArray attributeJSONArray = new JSONArray();
				productJson.put("attributes", attributeJSONArray);
				if (getProductdetailtype().equalsIgnoreCase(
						Tags.SIMPLE_CUSTOM_TYPE)) {
					productJson.put("attribute_string", getOptionstring());
				} else {
					productJson.put("attribute_string", "");
				}
			} 

			// The first custom option's type chooses the builder: single selection uses the
			// single-selection output, and every other type, multiple selection included, uses the
			// multiple-selection output.
			if (getProductdetailtype().equalsIgnoreCase(
					Tags.SIMPLE_CUSTOM_TYPE)) {
				if (getCustomOptionList().get(0).getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
					Utility.debugger("jvs size....." + customOptionList.size());

					productJson.put("custom_option", FragmentProductDetailsNewTemp.customOptionSingleSelection());
				} else if (getCustomOptionList().get(0).getType()
						.equalsIgnoreCase(Tags.CUSTOM_MULTIPLESELECTION_VIEW)) {
					productJson.put("custom_option", FragmentProductDetailsNewTemp.customOptionMultipleSelection());
				} else {
					productJson.put("custom_option", FragmentProductDetailsNewTemp.customOptionMultipleSelection());
				}
			}
			JSONArray attributeJSONArray = new JSONArray();
			PackageVO selctedPackageVO=null;
			String attributeString="";
			// If several packages match, the last one wins; if none match, selctedPackageVO stays
			// null.
			for (PackageVO packageVO : packageList) {
				if(packageVO.getUniqueID().equalsIgnoreCase(selectedPakageId)){
					selctedPackageVO = packageVO;
				}
			}

			// Each attribute's key is looked up in the selected package's attribute map. Its id
			// and the matched sub-attribute's id form one entry, and the sub-attribute's title
			// plus " - " is appended to attributeString.
			for (AttributeVO attributeVO : getAttributeList()) {
				// The per-attribute catch means a missing package or key skips only that
				// attribute; its half-filled JSON is not added to the array, and the loop
				// continues.
				try {
					JSONObject attributeJSON  =new JSONObject();
					attributeJSON.put("attribute_id",attributeVO.getId());
					attributeJSON.put("value",((SubAttributeVO)selctedPackageVO.getAttributeMap().get(attributeVO.getKey())).getId());
					attributeJSONArray.put(attributeJSON);
                    attributeString = attributeString+((SubAttributeVO)selctedPackageVO.getAttributeMap().get(attributeVO.getKey())).getTitle()+" - ";

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            Utility.debugger("jvs attribute String before..."+attributeString);
            // drop the trailing " - " separator
            if (!attributeString.isEmpty()) {
                // The cut length is taken from the untrimmed string: for "Red - Large - " (14
                // characters), trim gives 13 characters and substring(0, 12) yields "Red - Large
                // ", including the space before the last separator.
                attributeString= attributeString.trim().substring(0, attributeString.length() - 2);
            }
            Utility.debugger("jvs attribute String after....."+attributeString);
			// If no attribute resolved, the attribute string stays empty and the attributes array
			// is empty.
			productJson.put("attribute_string", attributeString);

			productJson.put("attributes",attributeJSONArray);

			productsArray.put(productJson);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The product object is returned even after a caught failure, so it may contain only the
		// keys written before the exception.
		return productJson;
	}

	public JSONObject generateFinalObject() {
		try {
			// This replaces any earlier "products" value on the same orderJSONObject, which is
			// reused across calls; the result has the shape {"data":{"products":[item]}}.
			orderJSONObject.put("products", productsArray);
			// A new main object is created each time, while the order object inside it is shared
			// with the previous one.
			mainJSONObject = new JSONObject();
			mainJSONObject.put("data", orderJSONObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainJSONObject;
	}

	public JSONObject updateCartJson() {
		JSONObject productJson = new JSONObject();
		// Like generateCartJson, this replaces productsArray, so a following generateFinalObject
		// sends only this update entry.
		productsArray = new JSONArray();
		try {
			productJson.put("productid", getProductId());
			// Unlike generateCartJson, qty is put as a number, and the entry has only productid,
			// qty and itemid.
			productJson.put("qty", getSelectedQuantity());
			productJson.put("itemid", getItemId());
			productsArray.put(productJson);

		} catch (Exception e) {
			Utility.debugger("cart: updateCartJson error ");
			e.printStackTrace();
		}
		return productJson;

	}

}
