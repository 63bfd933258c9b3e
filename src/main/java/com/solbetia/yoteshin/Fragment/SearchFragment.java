/*
 * Shows a paged grid of movies that match a search text passed in the fragment arguments, fetching
 * each page from a remote endpoint. onCreateView sets up the grid, the tap callback and an endless
 * scroll listener, then calls callData for page 1. callData checks the network and runs search,
 * which posts the query and appends the parsed MovieList items to searchList. The first non-empty
 * response creates the MovieAdapter over that same list, and later pages only notify it. Scrolling
 * near the end schedules the next page after a one-second delay, until isOver is set.
 */
package com.solbetia.yoteshin.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class SearchFragment extends Fragment {

    /**
     * Backing list for the adapter. search appends each page to it and the adapter is built over
     * this same instance, so it is only cleared or added to, never replaced.
     */
    private List<MovieList> searchList;
    /**
     * Stays null until the first response that has results; search treats null as the sign that
     * this is the first load.
     */
    private MovieAdapter movieAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String search;
    private Method method;

    private TextView textView_noData;
    /**
     * Page number sent with each request. It starts at 1 and the scroll listener raises it by one
     * before each further load, so the second load asks for page 2 and the third for page 3.
     */
    private int pagination_index=1;
    /**
     * Set once the server returns an empty page after results are showing, or a response fails to
     * parse; from then on scroll events hide the loader instead of requesting more.
     */
    private Boolean isOver=false;
    private LayoutAnimationController animation;
    private InterstitialAdView interstitialAdView;
    /**
     * Posts the delayed page loads; onDestroyView drops any still pending.
     */
    private final Handler handler = new Handler();

    public SearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.list_fragment,container,false);

        // Requires arguments holding the "search" key; that text becomes both the toolbar title
        // and the query sent to the server.
        search = getArguments().getString("search");
        MainActivity.toolbar.setTitle(search);

        searchList = new ArrayList<>();

        // Tap callback handed to Method and MovieAdapter; it opens MovieDetailFragment for the
        // chosen movie, passing id, page type, title and position in its arguments.
        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int position,String pageType, String id, String title) {
                MovieDetailFragment fragment = new MovieDetailFragment();
                Bundle bundle=new Bundle();
                bundle.putString("id",id);
                bundle.putString("type",pageType);
                bundle.putString("title",title);
                bundle.putInt("position",position);
                fragment.setArguments(bundle);
                // The detail fragment is added over framlayout_main rather than replacing this
                // one, with the title as both tag and back-stack name, so popping it shows this
                // list again without rebuilding it; commitAllowingStateLoss lets the commit go
                // through even after the activity has saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main,fragment,title).addToBackStack(title).commitAllowingStateLoss();
            }
        };

        method = new Method(getActivity(),interstitialAdView);

        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar= view.findViewById(R.id.progressbar_list);
        textView_noData= view.findViewById(R.id.textView_list);
        recyclerView= view.findViewById(R.id.recyclerView_list);
        recyclerView.setHasFixedSize(true);

        // Three cells per row.
        GridLayoutManager grid = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(grid);

        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (movieAdapter.getItemViewType(position) == 0)
                    return 3;
                return 1;
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid){
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isOver){

                    Runnable r=new Runnable() {
                        public void run() {
                            pagination_index++;
                            callData();
                        }
                    };

                    // Waits 1000 ms, then raises the page number and fetches that page.
                    handler.postDelayed(r, 1000);

                }else {
                    // No more pages: the adapter's loading header is removed.
                    movieAdapter.hideHeader();
                }
            }

        });

        // Fetches page 1 right away.
        callData();
        setHasOptionsMenu(true);
        return  view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending page-load runnables, so none calls callData after the view and its widgets
        // are gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void callData() {
        // Without a connection, hides the spinner and shows an alert with the internet_connection
        // message; no request is made.
        if (method.isNetworkAvailable()) {
            search();
        }else {
            progressBar.setVisibility(View.GONE);
            method.alertBox(getResources().getString(R.string.internet_connection));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so none from the host activity shows while this
        // fragment is visible.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void search() {
        // A null adapter means no results have been shown yet, so this is the first load: start
        // from an empty list and show the spinner.
        if (movieAdapter==null){
            searchList.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // Gson turns the fields of a new API object into a JSON tree that forms the base of the
        // request; the search text, page number and method name are added to it.
        JsonObject object= (JsonObject) new Gson().toJsonTree(new API());

        object.addProperty("search_text",search);
        object.addProperty("page",pagination_index);
        object.addProperty("method_name","search_review");

        // The JSON is sent as the single form parameter "data", encoded by API.toBase64.
        requestParams.put("data", API.toBase64(object.toString()));

        client.post(Constant_Api.url,requestParams,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A response that arrives after the fragment has left its activity is ignored,
                // since getActivity returns null then.
                if (getActivity()!=null){
                    Log.d("Response",new String(responseBody));
                    String response=new String(responseBody);
                    JSONObject object= null;
                    try {
                        object = new JSONObject(response);

                        // Results are read from the array under Constant_Api.tag. A missing key,
                        // or a missing field in any item, throws JSONException and goes to the
                        // catch below; items parsed before the failing one stay in searchList.
                        JSONArray jsonArray=object.getJSONArray(Constant_Api.tag);
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            String id=jsonObject.getString("id");
                            String language_id=jsonObject.getString("language_id");
                            String language_name=jsonObject.getString("language_name");
                            String language_bg=jsonObject.getString("language_bg");
                            String genre_id=jsonObject.getString("genre_id");
                            String movie_title=jsonObject.getString("movie_title");
                            String movie_cover_b=jsonObject.getString("movie_cover_b");
                            String movie_cover_s=jsonObject.getString("movie_cover_s");
                            String movie_thumbnail_b=jsonObject.getString("movie_thumbnail_b");
                            String movie_thumbnail_s=jsonObject.getString("movie_thumbnail_s");
                            String rate_avg=jsonObject.getString("rate_avg");
                            String total_rate=jsonObject.getString("total_rate");

                            // Appends in server order, so page 2 follows page 1 in the grid.
                            searchList.add(new MovieList(id,
                                    language_id,language_name,
                                    language_bg,genre_id,movie_title,movie_cover_b,movie_cover_s,
                                    movie_thumbnail_b,movie_thumbnail_s,rate_avg,total_rate));

                        }

                        // An empty page after results are showing ends paging. An empty first page
                        // leaves movieAdapter null and isOver false, and is handled below by the
                        // no-data text.
                        if(jsonArray.length()==0 && movieAdapter!=null){
                            isOver=true;
                            movieAdapter.hideHeader();
                        }

                        if(movieAdapter==null){
                            // First load: zero results show the no-data text and create no
                            // adapter; otherwise the adapter is built over searchList and the
                            // fall-down layout animation is set.
                            if (searchList.size()==0){
                               textView_noData.setVisibility(View.VISIBLE);
                            }else {
                                textView_noData.setVisibility(View.GONE);
                                movieAdapter = new MovieAdapter(getActivity(), searchList,"search",interstitialAdView);
                                recyclerView.setAdapter(movieAdapter);
                                recyclerView.setLayoutAnimation(animation);
                            }
                        }else {
                            // Later pages are already in searchList, so a full refresh is enough
                            // to show them.
                            movieAdapter.notifyDataSetChanged();
                        }

                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        // A parse error stops further paging.
                        isOver=true;
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On an HTTP failure only the spinner is hidden; isOver and the page number stay
                // unchanged.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
