/*
 * Declares an empty class with no fields or methods.
 */
package com.lordetia.vos;

public class StoreBanner {
}
