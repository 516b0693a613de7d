/*
 * Holds a title and body for one flash card, both fixed at construction.
 */
package com.solnenor.learnitalian.model;

public class FlashCard {
	private String Title;
	private String Body;

	public FlashCard(String title, String body) {
		this.Title = title;
		this.Body = body;
	}

	/**
	 * Returns the title, since no getter is named for it.
	 */
	public String getText() {
		return Title;
	}

	public String getBody() {
		return Body;
	}

}
