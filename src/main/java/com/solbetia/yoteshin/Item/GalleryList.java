/*
 * Serializable holder of one gallery image string, fixed at construction with no way to change it.
 */
package com.solbetia.yoteshin.Item;

import java.io.Serializable;

public class GalleryList implements Serializable {

    private String image;

    public GalleryList(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
