/*
 * Fragment that shows a paged movie grid and loads more as the user scrolls. onCreateView reads
 * id, type and title from its arguments, builds the grid and its endless-scroll listener, and
 * calls callData for page 1. Each movies call posts one page for pagination_index and appends the
 * result to movieLists. The adapter is created on the first non-empty answer and only notified
 * after that. An empty later page or a parse error sets isOver; from then on, scrolling only hides
 * the loading row.
 */
package com.solbetia.yoteshin.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.Adapter.MovieAdapter;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.API;
import com.solbetia.yoteshin.Util.Constant_Api;
import com.solbetia.yoteshin.Util.EndlessRecyclerViewScrollListener;
import com.solbetia.yoteshin.Util.Method;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged three-column grid of movies: a genre's ("genre", id = genre id), the latest
 * ("latest_button") or a language's (any other type, id = language id).
 */
public class MovieListFragment extends Fragment {

    private List<MovieList> movieLists;
    private MovieAdapter movieAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView textView_noData;
    private String id, type;
    private Method method;
    /**
     * The page sent with the next request; it starts at 1 and is raised before each
     * scroll-triggered request.
     */
    private int pagination_index = 1;
    /**
     * Set once no further pages should be requested; nothing in this class resets it.
     */
    private Boolean isOver = false;
    private LayoutAnimationController animation;
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_fragment, container, false);

        id = getArguments().getString("id");
        type = getArguments().getString("type");
        MainActivity.toolbar.setTitle(getArguments().getString("title"));

        movieLists = new ArrayList<>();
        // Taps in this grid stack a MovieDetailFragment over the list.
        interstitialAdView = MovieDetailFragment.open(getActivity());
        method = new Method(getActivity(), interstitialAdView);
        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = view.findViewById(R.id.progressbar_list);
        textView_noData = view.findViewById(R.id.textView_list);
        recyclerView = view.findViewById(R.id.recyclerView_list);
        // A fixed size lets RecyclerView skip relaying itself out when items change.
        recyclerView.setHasFixedSize(true);

        GridLayoutManager grid = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(grid);
        // The loading row fills all three columns.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any other view type takes one column, so movies sit three to a row; this reads
                // movieAdapter, which the grid only queries once an adapter is set.
                return movieAdapter.getItemViewType(position) == 0 ? 3 : 1;
            }
        });

        // The listener's own page argument is not used; pagination_index decides which page is
        // requested.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isOver) {
                    // Raised before the request, so the first scroll-triggered call asks for page
                    // 2.
                    pagination_index++;
                    callData();
                } else {
                    // Once paging is over, any further trigger only hides the loading row again.
                    movieAdapter.hideHeader();
                }
            }
        });

        callData();
        return view;
    }

    /**
     * Shared by the first load and every scroll-triggered load.
     */
    private void callData() {
        if (method.isNetworkAvailable()) {
            movies();
        } else {
            progressBar.setVisibility(View.GONE);
            method.alertBox(getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Reads one movie of a list answer.
     */
    static MovieList movieList(JSONObject json) throws JSONException {
        // Every field is required; a missing key throws JSONException, which movies treats as the
        // end of paging.
        return new MovieList(json.getString("id"), json.getString("language_id"), json.getString("language_name"),
                json.getString("language_bg"), json.getString("genre_id"), json.getString("movie_title"),
                json.getString("movie_cover_b"), json.getString("movie_cover_s"), json.getString("movie_thumbnail_b"),
                json.getString("movie_thumbnail_s"), json.getString("rate_avg"), json.getString("total_rate"));
    }

    /**
     * Posts one page and appends it to movieLists; an empty page ends the paging.
     */
    private void movies() {
        // The full-screen spinner shows only before the first page; later pages use the adapter's
        // loading row.
        if (movieAdapter == null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        JsonObject object = (JsonObject) new Gson().toJsonTree(new API());
        // type must be present in the arguments, since equals is called on it directly.
        if (type.equals("genre")) {
            object.addProperty("method_name", "get_movie_by_genre");
            object.addProperty("genre_id", id);
        } else if (type.equals("latest_button")) {
            object.addProperty("method_name", "get_latest");
        } else {
            object.addProperty("method_name", "get_movie_by_language");
            object.addProperty("language_id", id);
        }
        // Sent as a number property, for example "page":2 on the first scroll load.
        object.addProperty("page", pagination_index);
        RequestParams requestParams = new RequestParams();
        // Same transport as the other screens: the JSON is Base64-encoded by API.toBase64 and
        // posted as the form field "data".
        requestParams.put("data", API.toBase64(object.toString()));

        new AsyncHttpClient().post(Constant_Api.url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getActivity() != null) {
                    try {
                        // Items are appended to the list the adapter already holds, so
                        // notifyDataSetChanged below is enough to show them.
                        JSONArray jsonArray = new JSONObject(new String(responseBody)).getJSONArray(Constant_Api.tag);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            movieLists.add(movieList(jsonArray.getJSONObject(i)));
                        }

                        // An empty first page does not set isOver here; it shows the no-data text
                        // instead.
                        if (jsonArray.length() == 0 && movieAdapter != null) {
                            isOver = true;
                            movieAdapter.hideHeader();
                        }

                        if (movieAdapter == null) {
                            // An empty page 1 leaves movieAdapter null, so a later answer would
                            // again take this branch.
                            if (movieLists.size() == 0) {
                                textView_noData.setVisibility(View.VISIBLE);
                            } else {
                                textView_noData.setVisibility(View.GONE);
                                movieAdapter = new MovieAdapter(getActivity(), movieLists, type, interstitialAdView);
                                recyclerView.setAdapter(movieAdapter);
                                // The fall-down animation is attached together with the first
                                // adapter only.
                                recyclerView.setLayoutAnimation(animation);
                            }
                        } else {
                            movieAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A malformed answer stops any further paging.
                        isOver = true;
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request hides the spinner but leaves isOver unchanged, so scrolling can
                // still trigger further requests.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
