/*
 * Holds one category as plain data: an integer id, a name, an image reference and seven further
 * string fields, each read and written through its own getter and setter pair.
 */
package com.solnenor.learnitalian.model;

public class Category {
	private String name_one;
	private String cen, cfr, cde, ces, it, tur, rus;
	private String img;
	private int id_cat;

	/**
	 * Leaves every string null and id_cat at 0 until the setters run.
	 */
	public Category() {
	}

	/**
	 * Sets only id, name_one, cen and img; cfr, cde, ces, it, tur and rus stay null until their
	 * setters are called.
	 */
	public Category(int id, String name_one, String cen, String img) {
		this.id_cat = id;
		this.name_one = name_one;
		this.cen = cen;
		this.img = img;
	}

	public int getCatID() {
		return this.id_cat;
	}

	public void setCatID(int id) {
		this.id_cat = id;
	}

	public String getNameOne() {
		return name_one;
	}

	public void setNameOne(String name_one) {
		this.name_one = name_one;
	}

	public String getCen() {
		return cen;
	}

	public void setCen(String cen) {
		this.cen = cen;
	}

	public String getCfr() {
		return cfr;
	}

	public void setCfr(String cfr) {
		this.cfr = cfr;
	}

	public String getCde() {
		return cde;
	}

	public void setCde(String cde) {
		this.cde = cde;
	}

	public String getCes() {
		return ces;
	}

	public void setCes(String ces) {
		this.ces = ces;
	}

	/**
	 * The getter and setter names differ from the fields: getCit and setCit use it, and getCtur
	 * and getCrus use tur and rus.
	 */
	public String getCit() {
		return it;
	}

	public void setCit(String it) {
		this.it = it;
	}

	public String getCtur() {
		return tur;
	}

	public void setCtur(String tur) {
		this.tur = tur;
	}

	public String getCrus() {
		return rus;
	}

	public void setCrus(String rus) {
		this.rus = rus;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
