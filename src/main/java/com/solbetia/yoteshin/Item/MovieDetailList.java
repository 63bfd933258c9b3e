/*
 * Bundles everything about one movie: twenty string fields covering ids, is_trailer, video url and
 * id, language, genre, title, cast, description, date, view count, ratings and images, plus lists
 * of gallery entries, related movies and comments. The constructor stores every value as given,
 * and the class adds plain getters and setters with no checks. It is Serializable, so an instance
 * can travel in a Bundle or an Intent, provided the contents of its lists can be serialized too.
 */
package com.solbetia.yoteshin.Item;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the three lists, so it throws NotSerializableException unless
 * each list and every element in it is serializable; MovieList is.
 */
public class MovieDetailList implements Serializable {

    /**
     * Every scalar value, counts and ratings included, is a String, so total_views, admin_rating,
     * total_rate and rate_avg need parsing before any arithmetic, and none is checked for null.
     */
    private String id, is_trailer, video_url, video_id,language_id,language_name,
            language_bg,genre_id,movie_title,movie_casts,movie_desc,movie_date,total_views,admin_rating,total_rate,
            rate_avg,movie_cover_b,movie_cover_s,movie_thumbnail_b,movie_thumbnail_s;

    /**
     * The three lists are held by reference: neither the constructor nor the setters copy them, so
     * later changes to a list that was passed in show up here, and changes made through a getter's
     * result change this object.
     */
    private List<GalleryList> galleryLists;
    /**
     * Reuses MovieList, the same entry type that SearchFragment builds for its grid.
     */
    private List<MovieList> movieLists_related;
    private List<CommentList> commentLists;

    /**
     * Twenty-three positional parameters, twenty of them Strings. Two strings given in swapped
     * order still compile and land in the wrong fields, so call sites must follow this exact
     * order.
     */
    public MovieDetailList(String id, String is_trailer, String video_url, String video_id, String language_id, String language_name, String language_bg, String genre_id, String movie_title, String movie_casts, String movie_desc, String movie_date, String total_views, String admin_rating, String total_rate, String rate_avg, String movie_cover_b, String movie_cover_s, String movie_thumbnail_b, String movie_thumbnail_s, List<GalleryList> galleryLists, List<MovieList> movieLists_related, List<CommentList> commentLists) {
        this.id = id;
        this.is_trailer = is_trailer;
        this.video_url = video_url;
        this.video_id = video_id;
        this.language_id = language_id;
        this.language_name = language_name;
        this.language_bg = language_bg;
        this.genre_id = genre_id;
        this.movie_title = movie_title;
        this.movie_casts = movie_casts;
        this.movie_desc = movie_desc;
        this.movie_date = movie_date;
        this.total_views = total_views;
        this.admin_rating = admin_rating;
        this.total_rate = total_rate;
        this.rate_avg = rate_avg;
        this.movie_cover_b = movie_cover_b;
        this.movie_cover_s = movie_cover_s;
        this.movie_thumbnail_b = movie_thumbnail_b;
        this.movie_thumbnail_s = movie_thumbnail_s;
        // Stores the list references themselves; passing null makes the matching getter return
        // null.
        this.galleryLists = galleryLists;
        this.movieLists_related = movieLists_related;
        this.commentLists = commentLists;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_trailer() {
        return is_trailer;
    }

    public void setIs_trailer(String is_trailer) {
        this.is_trailer = is_trailer;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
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

    public String getMovie_casts() {
        return movie_casts;
    }

    public void setMovie_casts(String movie_casts) {
        this.movie_casts = movie_casts;
    }

    public String getMovie_desc() {
        return movie_desc;
    }

    public void setMovie_desc(String movie_desc) {
        this.movie_desc = movie_desc;
    }

    public String getMovie_date() {
        return movie_date;
    }

    public void setMovie_date(String movie_date) {
        this.movie_date = movie_date;
    }

    public String getTotal_views() {
        return total_views;
    }

    public void setTotal_views(String total_views) {
        this.total_views = total_views;
    }

    public String getAdmin_rating() {
        return admin_rating;
    }

    public void setAdmin_rating(String admin_rating) {
        this.admin_rating = admin_rating;
    }

    public String getTotal_rate() {
        return total_rate;
    }

    public void setTotal_rate(String total_rate) {
        this.total_rate = total_rate;
    }

    public String getRate_avg() {
        return rate_avg;
    }

    public void setRate_avg(String rate_avg) {
        this.rate_avg = rate_avg;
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

    public List<GalleryList> getGalleryLists() {
        return galleryLists;
    }

    /**
     * Replaces the whole list reference; the earlier list is no longer reachable through this
     * object.
     */
    public void setGalleryLists(List<GalleryList> galleryLists) {
        this.galleryLists = galleryLists;
    }

    public List<MovieList> getMovieLists_related() {
        return movieLists_related;
    }

    public void setMovieLists_related(List<MovieList> movieLists_related) {
        this.movieLists_related = movieLists_related;
    }

    public List<CommentList> getCommentLists() {
        return commentLists;
    }

    /**
     * Same reference rule as the other lists: the comments list passed in is kept as is.
     */
    public void setCommentLists(List<CommentList> commentLists) {
        this.commentLists = commentLists;
    }
}
