/*
 * Holds one comment's user name, text and date, set once by the constructor and only read back
 * through getters. Being Serializable, it can be put whole into a Bundle or Intent extra.
 */
package com.solbetia.yoteshin.Item;

import java.io.Serializable;

public class CommentList implements Serializable {

    private String user_name;
    private String comment_text;
    private String comment_date;

    public CommentList(String user_name, String comment_text, String comment_date) {
        this.user_name = user_name;
        this.comment_text = comment_text;
        this.comment_date = comment_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getComment_text() {
        return comment_text;
    }

    public String getComment_date() {
        return comment_date;
    }
}
