/*
 * Immutable pair of card title and body strings.
 */
package com.solnenor.learnrussian.model;

public class FlashCard {

    private String Title;
    private String Body;

    public FlashCard(String Title, String Body) {
        this.Title = Title;
        this.Body = Body;
    }

    /**
     * Returns the title given to the constructor.
     */
    public String getText() {
        return Title;
    }

    public String getBody() {
        return Body;
    }
}
