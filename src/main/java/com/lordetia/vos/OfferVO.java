/*
 * Empty type with no fields or methods; PackageVO holds one as offerVO.
 */
package com.lordetia.vos;

public class OfferVO {

}
