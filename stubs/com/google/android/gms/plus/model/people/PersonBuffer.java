package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' PersonBuffer: the people a query loaded, released after use.
 */
public class PersonBuffer {
	private List<Person> mPeople;

	public PersonBuffer(List<Person> people) {
		mPeople = new ArrayList<Person>(people);
	}

	public int getCount() {
		return mPeople.size();
	}

	public Person get(int position) {
		return mPeople.get(position);
	}

	public void release() {
		mPeople = new ArrayList<Person>();
	}
}
