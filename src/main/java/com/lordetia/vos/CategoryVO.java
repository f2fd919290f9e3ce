/*
 * Represents one node of a category tree: a category carries an ID, a name, an active value and a
 * type, all as text, and may hold child categories in arrayListCategory. The int level starts at 0
 * and changes only through setLevel.
 */
package com.lordetia.vos;

import java.util.ArrayList;

/**
 * this class is used to set the all data of the Category
 * 
 */
public class CategoryVO {
	String stringCategoryName;
	String stringCategoryId;
	/**
	 * Starts null and is never created here, so setArrayListCategory must run before
	 * addCategoryToList; the getter returns this same list object.
	 */
	ArrayList<CategoryVO> arrayListCategory;
	String stringIsActive;
	String type;
	int level=0;
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStringIsActive() {
		return stringIsActive;
	}
	public void setStringIsActive(String stringIsActive) {
		this.stringIsActive = stringIsActive;
	}
	
	public ArrayList<CategoryVO> getArrayListCategory() {
		return arrayListCategory;
	}
	public void setArrayListCategory(ArrayList<CategoryVO> arrayListCategory) {
		this.arrayListCategory = arrayListCategory;
	}
	public String getStringCategoryName() {
		return stringCategoryName;
	}
	public void setStringCategoryName(String stringCategoryName) {
		this.stringCategoryName = stringCategoryName;
	}
	public String getStringCategoryId() {
		return stringCategoryId;
	}
	public void setStringCategoryId(String stringCategoryId) {
		this.stringCategoryId = stringCategoryId;
	}
	/**
	 * Appends to the stored list itself, so anyone else holding that list sees the new child.
	 */
	public void addCategoryToList(CategoryVO categoryVO) {
		arrayListCategory.add(categoryVO);
	}
	
		
}
