/*
 * Pairs a language id and name with its movies for one home row. The movie list is kept and handed
 * back as the same reference, so changes made to it elsewhere show through here; no copy guards
 * against them.
 */
package com.solbetia.yoteshin.Item;

import java.util.List;

/**
 * One language row of the home screen with that language's movies.
 */
public class OtherLanguageList {

    private String language_id;
    private String language_name;
    private List<MovieList> movieLists;

    public OtherLanguageList(String language_id, String language_name, List<MovieList> movieLists) {
        this.language_id = language_id;
        this.language_name = language_name;
        this.movieLists = movieLists;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public List<MovieList> getMovieLists() {
        return movieLists;
    }
}
