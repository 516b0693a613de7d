/*
 * Mutable bean for one word: an int id plus one string per language and a fav string, set through
 * the full constructor or the setters. NotifyService uses getIt as a notification title and picks
 * a translation through the other getters. The id travels as the "id" Intent extra so that the
 * word can be opened again.
 */
package com.solnenor.learnitalian.model;

import java.io.Serializable;

/**
 * One word in every language of the item table. Serializable because lists of items travel in an
 * Intent to the details screen.
 */
public class Item implements Serializable {
    private int id;
    /**
     * Every field here is a String, fav included. Any of them is null after the no-argument
     * constructor until its setter runs.
     */
    private String name, en, fr, es, de, it, tur, rus, fav;

    public Item() {
    }

    public Item(int id, String name, String en, String fr, String es, String de, String it,
                String tur, String rus, String fav) {
        this.id = id;
        this.name = name;
        this.en = en;
        this.fr = fr;
        this.es = es;
        this.de = de;
        this.it = it;
        this.tur = tur;
        this.rus = rus;
        this.fav = fav;
    }

    /**
     * Spelled getID, not getId. The tests find a word by getIt and compare getID with the "id"
     * extra of the notification's Intent.
     */
    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getDe() {
        return de;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public String getTur() {
        return tur;
    }

    public void setTur(String tur) {
        this.tur = tur;
    }

    public String getRus() {
        return rus;
    }

    public void setRus(String rus) {
        this.rus = rus;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
