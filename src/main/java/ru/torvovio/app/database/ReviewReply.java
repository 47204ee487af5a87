/*
 * Holds one reply to a review. Gson fills it from the "review_reply" array by matching the field
 * names id and reply.
 */
package ru.torvovio.app.database;

import java.io.Serializable;

public class ReviewReply implements Serializable {
    private long id;
    private String reply;

    public long getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }
}
