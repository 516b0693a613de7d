/*
 * Holds one category record: a numeric id, a name, text in several languages and an image string,
 * each reached through a getter and setter pair. Some accessor names differ from their fields:
 * getCit and setCit use the field it, getCtur uses tur and getCrus uses rus. Only the
 * four-argument constructor sets fields at creation, and it sets just the id, name, English text
 * and image.
 */
package com.solnenor.learnrussian.model;

public class Category {
    private int id_cat;
    private String name_one;
    private String cen; //ENGLISH
    private String rus; //RUSSIAN
    private String ces;
    private String cfr; //FRENCH
    private String cde; //GERMAN
    private String tur; //TURKISH
    private String it; //ITALIAN
    private String img;

    /**
     * Leaves every field at its default: id 0 and each string null until a setter runs.
     */
    public Category() {
    }

    /**
     * The French, German, Turkish, Italian, Russian and ces fields stay null until their setters
     * are called.
     */
    public Category(int id_cat, String name_one, String cen, String img) {
        this.id_cat = id_cat;
        this.name_one = name_one;
        this.cen = cen;
        this.img = img;
    }

    public int getCatID() {
        return id_cat;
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
