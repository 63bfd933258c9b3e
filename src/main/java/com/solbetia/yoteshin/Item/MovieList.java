/*
 * Holds one movie entry for a result grid: ids, language, genre, title, cover and thumbnail images
 * and rating values, all as strings. SearchFragment builds one per item of the search response,
 * filling each field from the JSON key of the same name, and hands the list to MovieAdapter.
 * MovieDetailList also keeps a list of these as its related movies. Being Serializable, an entry
 * can travel in a Bundle or an Intent.
 */
package com.solbetia.yoteshin.Item;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class's shape, so adding, removing
 * or retyping a field makes copies serialized earlier unreadable.
 */
public class MovieList implements Serializable {

    private String id;
    private String language_id;
    private String language_name;
    private String language_bg;
    private String genre_id;
    private String movie_title;
    private String movie_cover_b;
    private String movie_cover_s;
    private String movie_thumbnail_b;
    private String movie_thumbnail_s;
    /**
     * Rating values are stored as Strings, so callers must parse them before doing arithmetic.
     */
    private String rate_avg;
    private String total_rate;

    /**
     * Leaves every field null; setters fill them in afterward.
     */
    public MovieList() {
    }

    /**
     * All twelve parameters are Strings, so swapping two arguments still compiles;
     * SearchFragment's call passes them in this declared order, ending with rate_avg and then
     * total_rate.
     */
    public MovieList(String id, String language_id, String language_name, String language_bg, String genre_id, String movie_title, String movie_cover_b, String movie_cover_s, String movie_thumbnail_b, String movie_thumbnail_s, String rate_avg, String total_rate) {
        this.id = id;
        this.language_id = language_id;
        this.language_name = language_name;
        this.language_bg = language_bg;
        this.genre_id = genre_id;
        this.movie_title = movie_title;
        this.movie_cover_b = movie_cover_b;
        this.movie_cover_s = movie_cover_s;
        this.movie_thumbnail_b = movie_thumbnail_b;
        this.movie_thumbnail_s = movie_thumbnail_s;
        this.rate_avg = rate_avg;
        this.total_rate = total_rate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public String getLanguage_bg() {
        return language_bg;
    }

    public void setLanguage_bg(String language_bg) {
        this.language_bg = language_bg;
    }

    public String getGenre_id() {
        return genre_id;
    }

    public void setGenre_id(String genre_id) {
        this.genre_id = genre_id;
    }

    public String getMovie_title() {
        return movie_title;
    }

    public void setMovie_title(String movie_title) {
        this.movie_title = movie_title;
    }

    public String getMovie_cover_b() {
        return movie_cover_b;
    }

    public void setMovie_cover_b(String movie_cover_b) {
        this.movie_cover_b = movie_cover_b;
    }

    public String getMovie_cover_s() {
        return movie_cover_s;
    }

    public void setMovie_cover_s(String movie_cover_s) {
        this.movie_cover_s = movie_cover_s;
    }

    public String getMovie_thumbnail_b() {
        return movie_thumbnail_b;
    }

    public void setMovie_thumbnail_b(String movie_thumbnail_b) {
        this.movie_thumbnail_b = movie_thumbnail_b;
    }

    public String getMovie_thumbnail_s() {
        return movie_thumbnail_s;
    }

    public void setMovie_thumbnail_s(String movie_thumbnail_s) {
        this.movie_thumbnail_s = movie_thumbnail_s;
    }

    public String getRate_avg() {
        return rate_avg;
    }

    public void setRate_avg(String rate_avg) {
        this.rate_avg = rate_avg;
    }

    public String getTotal_rate() {
        return total_rate;
    }

    public void setTotal_rate(String total_rate) {
        this.total_rate = total_rate;
    }
}
