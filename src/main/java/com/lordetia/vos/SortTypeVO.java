package com.lordetia.vos;

/**
 * One sort choice of a product listing. The listing only keeps these in a list; no field of it is
 * read.
 */
public class SortTypeVO {
}
