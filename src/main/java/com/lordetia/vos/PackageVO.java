/*
 * Holds one purchasable package of a product: identifiers, text and int quantity limits, stock,
 * several prices and the package's attribute selections. attributeMap maps an attribute key to the
 * chosen SubAttributeVO, and PaymentRequestVO reads the first package's map by key to send
 * attribute values with an order. Equality and hashing rest on packageID alone, so sets and map
 * keys treat packages with the same ID as one entry.
 */
package com.lordetia.vos;

import java.util.HashMap;

/**
 * This class is used to set product package Data
 * 
 */
public class PackageVO {

	String packageDetialJSON;
	String packageID;
	String packageName;
	int packageQty;
	double packagePrice;
	/**
	 * minimumQty and maximumQty are text, separate from the int minimumQuantity and
	 * maximumQuantity below; setting one form never updates the other.
	 */
	String purchaseTypeId,type,sku,productId,upc,minimumQty,maximumQty;
	int availableStock,minimumQuantity,maximumQuantity;
	double price,specialPrice,groupPrice,discount;
	/**
	 * Starts null, as does subAttributesMap; nothing in this class creates either map.
	 */
	HashMap<String,SubAttributeVO> attributeMap;
	/**
	 * Nests a second level of SubAttributeVO maps under a String key; this class only stores and
	 * returns it.
	 */
	HashMap<String,HashMap<String,SubAttributeVO>> subAttributesMap;
	OfferVO offerVO;
	String attributeId;
	int stockStatus;

    String uniqueID ;
    String subProductId ;

    public String getMaximumQty() {
        return maximumQty;
    }

    public void setMaximumQty(String maximumQty) {
        this.maximumQty = maximumQty;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getSubProductId() {
        return subProductId;
    }

    public void setSubProductId(String subProductId) {
        this.subProductId = subProductId;
    }

    public String getPackageDetialJSON() {
		return packageDetialJSON;
	}

	public void setPackageDetialJSON(String packageDetialJSON) {
		this.packageDetialJSON = packageDetialJSON;
	}

	public int getMaximumQuantity() {
		return maximumQuantity;
	}

	public void setMaximumQuantity(int maximumQuantity) {
		this.maximumQuantity = maximumQuantity;
	}

	public HashMap<String, HashMap<String, SubAttributeVO>> getSubAttributesMap() {
		return subAttributesMap;
	}
	public void setSubAttributesMap(
			HashMap<String, HashMap<String, SubAttributeVO>> subAttributesMap) {
		this.subAttributesMap = subAttributesMap;
	}
	public String getAttributeId() {
		return attributeId;
	}
	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}
	public int getStockStatus() {
		return stockStatus;
	}
	public void setStockStatus(int stockStatus) {
		this.stockStatus = stockStatus;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public String getPackageID() {
		return packageID;
	}
	public void setPackageID(String packageID) {
		this.packageID = packageID;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public int getPackageQty() {
		return packageQty;
	}
	public void setPackageQty(int packageQty) {
		this.packageQty = packageQty;
	}
	public double getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(double packagePrice) {
		this.packagePrice = packagePrice;
	}

	public String getMinimumQty() {
		return minimumQty;
	}
	public void setMinimumQty(String minimumQty) {
		this.minimumQty = minimumQty;
	}
	public OfferVO getOfferVO() {
		return offerVO;
	}
	public void setOfferVO(OfferVO offerVO) {
		this.offerVO = offerVO;
	}
	public String getPurchaseTypeId() {
		return purchaseTypeId;
	}
	public void setPurchaseTypeId(String purchaseTypeId) {
		this.purchaseTypeId = purchaseTypeId;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getUpc() {
		return upc;
	}
	public void setUpc(String upc) {
		this.upc = upc;
	}
	public int getAvailableStock() {
		return availableStock;
	}
	public void setAvailableStock(int availableStock) {
		this.availableStock = availableStock;
	}
	public int getMinimumQuantity() {
		return minimumQuantity;
	}

	public void setMinimumQuantity(int minimumQuantity) {
		this.minimumQuantity = minimumQuantity;
	}

	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	/**
	 * Returns the stored map itself, so changes made through it change this package.
	 */
	public HashMap<String, SubAttributeVO> getAttributeMap() {
		return attributeMap;
	}
	public void setAttributeMap(HashMap<String, SubAttributeVO> attributeMap) {
		this.attributeMap = attributeMap;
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
	/**
	 * Throws NullPointerException unless setAttributeMap has supplied a map first; a repeated key
	 * replaces the earlier SubAttributeVO.
	 */
	public void addAttribute(String key,SubAttributeVO attributeVO){
		attributeMap.put(key, attributeVO);
	}

	/**
	 * Compares packageID only. For example, two packages with ID "12" are equal even when their
	 * prices or stock differ, two null IDs are equal, and a null ID never equals a non-null one.
	 * getClass() makes any subclass instance unequal to a plain PackageVO.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PackageVO that = (PackageVO) o;

		return !(packageID != null ? !packageID.equals(that.packageID) : that.packageID != null);

	}

	/**
	 * Hashes packageID alone to stay consistent with equals; a null ID hashes to 0.
	 */
	@Override
	public int hashCode() {
		return packageID != null ? packageID.hashCode() : 0;
	}
}
