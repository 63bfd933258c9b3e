/*
 * Holds one genre: its id, name, image and image thumbnail, all kept as strings with plain getters
 * and setters. It is Serializable, so it can be passed in a Bundle or an Intent.
 */
package com.solbetia.yoteshin.Item;

import java.io.Serializable;

public class GenreList implements Serializable {

    private String gid;
    private String genre_name;
    private String genre_image;
    private String genre_image_thumb;

    /**
     * All four arguments are positional Strings; swapping two still compiles, so callers must keep
     * this order.
     */
    public GenreList(String gid, String genre_name, String genre_image, String genre_image_thumb) {
        this.gid = gid;
        this.genre_name = genre_name;
        this.genre_image = genre_image;
        this.genre_image_thumb = genre_image_thumb;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public String getGenre_image() {
        return genre_image;
    }

    public void setGenre_image(String genre_image) {
        this.genre_image = genre_image;
    }

    public String getGenre_image_thumb() {
        return genre_image_thumb;
    }

    public void setGenre_image_thumb(String genre_image_thumb) {
        this.genre_image_thumb = genre_image_thumb;
    }

}
