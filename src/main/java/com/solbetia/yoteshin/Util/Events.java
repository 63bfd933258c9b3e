package com.solbetia.yoteshin.Util;

public class Events {

    /**
     * Posted when a movie is added to or removed from the favourites.
     */
    public static class Favourite {
    }
}
