/*
 * Holds a language's id, name and background value as strings fixed at construction. Unlike
 * CommentList and GalleryList it is not Serializable, so it cannot be passed whole as a
 * Serializable extra.
 */
package com.solbetia.yoteshin.Item;

public class LanguageList {

    private String language_id;
    private String language_name;
    private String language_bg;

    public LanguageList(String language_id, String language_name, String language_bg) {
        this.language_id = language_id;
        this.language_name = language_name;
        this.language_bg = language_bg;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public String getLanguage_bg() {
        return language_bg;
    }
}
