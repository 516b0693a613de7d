/*
 * Holds one grammar row: ActivityGrammar lists its message and tag, and Activity_Grammar_Details
 * pages through its message and url.
 */
package com.solnenor.learnrussian.model;

/**
 * One row of the Grammar table: a tag, the message shown in the list and the url of its page.
 */
public class Grammar {
    private String tag;
    private String message;
    private String url;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
