/*
 * Reads a comment's author and content from JSON in fromJson; after that the object is read-only.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * A user's comment on a goods.
 */
public class Comment {

    private String author;
    private String content;

    public static Comment fromJson(JSONObject json) {
        Comment comment = new Comment();
        // optString gives a blank for a missing key instead of throwing.
        comment.author = json.optString("author");
        comment.content = json.optString("content");
        return comment;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }
}
