/*
 * Holds one list entry's name, which rows show, search and index.
 */
package com.py.yogadoctor.model;

public class Item {
	
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
