/*
 * Detail screen for one movie, opened through the static open factory that the movie lists use as
 * their tap callback. onCreateView sets the toolbar title and hides the favourite button. If
 * online, it then posts get_movie_detail for the id argument. The answer is parsed into a
 * MovieDetailList with its gallery, related and comment lists, its ratings are copied into stored
 * favourite and recent rows, and setData fills the views. setFavourite and the favourite tap
 * handler share the DatabaseHandler, which keeps the button label in step with the stored state.
 */
package com.solbetia.yoteshin.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.Adapter.HomeMovieAdapter;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.CommentList;
import com.solbetia.yoteshin.Item.GalleryList;
import com.solbetia.yoteshin.Item.MovieDetailList;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.API;
import com.solbetia.yoteshin.Util.Constant_Api;
import com.solbetia.yoteshin.Util.Events;
import com.solbetia.yoteshin.Util.GlobalBus;
import com.solbetia.yoteshin.Util.Method;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One movie by its "id" argument: pictures, details, gallery, related movies and comments, with
 * its trailer and favourite buttons.
 */
public class MovieDetailFragment extends Fragment {

    /**
     * Kept so setData, which runs later from the network callback, can find the views.
     */
    private View rootView;
    private ProgressBar progressBar;
    private Button button_favourite;
    private DatabaseHandler db;
    private Method method;
    /**
     * Null until the detail answer is parsed; setData and setFavourite run only after that.
     */
    private MovieDetailList movieDetailList;

    /**
     * The tap handler of the movie lists: opens this screen for the tapped movie on top of the
     * others.
     */
    public static InterstitialAdView open(final FragmentActivity activity) {
        // Each call returns a new callback bound to the given activity; this screen's related list
        // and MovieListFragment both use it.
        return new InterstitialAdView() {
            @Override
            public void position(int position, String type, String id, String title) {
                MovieDetailFragment fragment = new MovieDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("type", type);
                bundle.putString("title", title);
                bundle.putInt("position", position);
                fragment.setArguments(bundle);
                // add with a back-stack entry named by the title keeps the list beneath, so Back
                // returns to it; MainActivity.openFragment pops all such entries when a menu item
                // is chosen.
                activity.getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, fragment, title).addToBackStack(title).commitAllowingStateLoss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.movie_detail_fragment, container, false);
        // Relies on MainActivity.onCreate having set the static toolbar.
        MainActivity.toolbar.setTitle(getArguments().getString("title"));

        db = new DatabaseHandler(getActivity());
        // In this class Method serves the network check and the alert.
        method = new Method(getActivity(), open(getActivity()));
        progressBar = rootView.findViewById(R.id.progressbar_movie_detail);
        button_favourite = rootView.findViewById(R.id.button_favourite_movie_detail);
        // Stays hidden if the request fails or the answer cannot be parsed, since only setData
        // shows it.
        button_favourite.setVisibility(View.GONE);

        if (method.isNetworkAvailable()) {
            detail(getArguments().getString("id"));
        } else {
            // Offline, the spinner is removed and the screen stays empty apart from the alert.
            progressBar.setVisibility(View.GONE);
            method.alertBox(getResources().getString(R.string.internet_connection));
        }
        return rootView;
    }

    private void detail(String id) {
        // Same request shape as the list screens: API fields plus method_name and movie_id, as
        // JSON, Base64-encoded into the "data" field.
        JsonObject object = (JsonObject) new Gson().toJsonTree(new API());
        object.addProperty("method_name", "get_movie_detail");
        object.addProperty("movie_id", id);
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", API.toBase64(object.toString()));

        new AsyncHttpClient().post(Constant_Api.url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getActivity() != null) {
                    try {
                        // Here the tag member is a single object, not an array as in the list
                        // answers.
                        JSONObject json = new JSONObject(new String(responseBody)).getJSONObject(Constant_Api.tag);

                        List<GalleryList> galleryLists = new ArrayList<>();
                        JSONArray jsonArray_gallery = json.getJSONArray("gallery");
                        for (int i = 0; i < jsonArray_gallery.length(); i++) {
                            galleryLists.add(new GalleryList(jsonArray_gallery.getJSONObject(i).getString("image")));
                        }
                        List<MovieList> relatedLists = new ArrayList<>();
                        JSONArray jsonArray_related = json.getJSONArray("related");
                        for (int i = 0; i < jsonArray_related.length(); i++) {
                            // Related entries carry the same fields as list items, so the list
                            // screen's parser reads them.
                            relatedLists.add(MovieListFragment.movieList(jsonArray_related.getJSONObject(i)));
                        }
                        List<CommentList> commentLists = new ArrayList<>();
                        JSONArray jsonArray_comment = json.getJSONArray("comments");
                        for (int i = 0; i < jsonArray_comment.length(); i++) {
                            JSONObject comment = jsonArray_comment.getJSONObject(i);
                            commentLists.add(new CommentList(comment.getString("user_name"), comment.getString("comment_text"), comment.getString("comment_date")));
                        }

                        // Every field is read with getString, so one missing key aborts the whole
                        // parse and nothing is shown; ratings stay strings until setData.
                        movieDetailList = new MovieDetailList(json.getString("id"), json.getString("is_trailer"), json.getString("video_url"),
                                json.getString("video_id"), json.getString("language_id"), json.getString("language_name"),
                                json.getString("language_bg"), json.getString("genre_id"), json.getString("movie_title"),
                                json.getString("movie_casts"), json.getString("movie_desc"), json.getString("movie_date"),
                                json.getString("total_views"), json.getString("admin_rating"), json.getString("total_rate"),
                                json.getString("rate_avg"), json.getString("movie_cover_b"), json.getString("movie_cover_s"),
                                json.getString("movie_thumbnail_b"), json.getString("movie_thumbnail_s"),
                                galleryLists, relatedLists, commentLists);

                        // The stored favourite and recent rows of this movie get its fresh ratings.
                        db.updateFav(movieDetailList.getId(), movieDetailList.getTotal_rate(), movieDetailList.getRate_avg());
                        db.updateRecent(movieDetailList.getId(), movieDetailList.getTotal_rate(), movieDetailList.getRate_avg());
                        setData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after both a successful and a failed parse, but only while the fragment
                    // is attached.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the spinner goes and the screen stays blank; there is no retry.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setData() {
        // A final local that the anonymous click handlers below can capture.
        final MovieDetailList detail = movieDetailList;

        Glide.with(getActivity()).load(detail.getMovie_cover_b()).placeholder(R.drawable.placeholder_portable)
                .into((ImageView) rootView.findViewById(R.id.imageView_cover_movie_detail));
        Glide.with(getActivity()).load(detail.getMovie_thumbnail_b()).placeholder(R.drawable.placeholder_portable)
                .into((ImageView) rootView.findViewById(R.id.imageView_thumbnail_movie_detail));
        ((TextView) rootView.findViewById(R.id.textView_title_movie_detail)).setText(detail.getMovie_title());
        ((TextView) rootView.findViewById(R.id.textView_language_movie_detail)).setText(detail.getLanguage_name());
        ((RatingView) rootView.findViewById(R.id.ratingView_movie_detail)).setRating(Float.parseFloat(detail.getRate_avg()));
        ((TextView) rootView.findViewById(R.id.textView_rating_movie_detail)).setText(getString(R.string.ratings, detail.getAdmin_rating(), detail.getRate_avg(), detail.getTotal_rate()));
        ((TextView) rootView.findViewById(R.id.textView_date_movie_detail)).setText(detail.getMovie_date());
        ((TextView) rootView.findViewById(R.id.textView_views_movie_detail)).setText(getString(R.string.views, detail.getTotal_views()));
        ((TextView) rootView.findViewById(R.id.textView_casts_movie_detail)).setText(detail.getMovie_casts());
        ((TextView) rootView.findViewById(R.id.textView_desc_movie_detail)).setText(detail.getMovie_desc());

        // Only the exact string "true" shows the trailer button; for any other value it is left
        // untouched.
        if (detail.getIs_trailer().equals("true")) {
            Button button_trailer = rootView.findViewById(R.id.button_trailer_movie_detail);
            button_trailer.setVisibility(View.VISIBLE);
            button_trailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands video_url to whichever app handles ACTION_VIEW for that URI; with no
                    // such app, startActivity throws ActivityNotFoundException.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getVideo_url())));
                }
            });
        }

        // The label is set before the button is shown, so it never appears with a stale label.
        setFavourite();
        button_favourite.setVisibility(View.VISIBLE);
        button_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkId_Fav is true while the movie is not a favourite yet.
                if (db.checkId_Fav(detail.getId())) {
                    // The favourite row is built from the detail fields in MovieList's constructor
                    // order, the same order the list parser reads from JSON.
                    db.addMovieFav(new MovieList(detail.getId(), detail.getLanguage_id(), detail.getLanguage_name(), detail.getLanguage_bg(),
                            detail.getGenre_id(), detail.getMovie_title(), detail.getMovie_cover_b(), detail.getMovie_cover_s(),
                            detail.getMovie_thumbnail_b(), detail.getMovie_thumbnail_s(), detail.getRate_avg(), detail.getTotal_rate()));
                } else {
                    db.deleteFav(detail.getId());
                }
                // Relabels from the database after the change, so a second tap reverses the first.
                setFavourite();
                // Posted after each add or remove, so GlobalBus subscribers learn that the
                // favourites changed.
                GlobalBus.getBus().post(new Events.Favourite());
            }
        });

        LinearLayout linearLayout_gallery = rootView.findViewById(R.id.linearLayout_gallery_movie_detail);
        // 120 dp in pixels; at density 2.0, for example, each tile is 240 px wide and 160 px high,
        // the height being two thirds of the width.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        for (GalleryList galleryList : detail.getGalleryLists()) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This padding is in raw pixels, not dp.
            imageView.setPadding(4, 4, 4, 4);
            linearLayout_gallery.addView(imageView, new LinearLayout.LayoutParams(size, size * 2 / 3));
            Glide.with(getActivity()).load(galleryList.getImage()).placeholder(R.drawable.placeholder_portable).into(imageView);
        }

        RecyclerView recyclerView_related = rootView.findViewById(R.id.recyclerView_related_movie_detail);
        recyclerView_related.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Related taps use a new open callback, so each related movie stacks another detail screen
        // over this one.
        recyclerView_related.setAdapter(new HomeMovieAdapter(getActivity(), detail.getMovieLists_related(), "related", open(getActivity())));

        LinearLayout linearLayout_comment = rootView.findViewById(R.id.linearLayout_comment_movie_detail);
        for (CommentList commentList : detail.getCommentLists()) {
            TextView textView = new TextView(getActivity());
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setPadding(0, 4, 0, 4);
            // Each comment becomes one TextView: name and date on the first line, text on the
            // second.
            textView.setText(commentList.getUser_name() + " · " + commentList.getComment_date() + "\n" + commentList.getComment_text());
            linearLayout_comment.addView(textView);
        }
    }

    private void setFavourite() {
        // checkId_Fav is true while the movie is not stored, so the button offers add; otherwise
        // it offers remove.
        button_favourite.setText(db.checkId_Fav(movieDetailList.getId()) ? R.string.add_favourite : R.string.remove_favourite);
    }
}
