package com.solbetia.yoteshin.Fragment;

/**
 * All latest movies, paged: the movie list of type "latest_button".
 */
public class LatestFragment extends MovieListFragment {
}
