package com.solbetia.yoteshin.Util;

/**
 * url is not final; the tests reassign it to their own local server before each launch.
 */
public class Constant_Api {

    /**
     * The API address every request is posted to; a setting, pointed at the server this app runs
     * against.
     */
    public static String url = "http://localhost:8080/api.php";

    /**
     * The key that holds the payload in every response.
     */
    public static final String tag = "MOVIE_REVIEW_APP";
}
