/*
 * Builds the home screen: a self-advancing banner slider, a horizontal language strip, latest and
 * recently opened movie rows, a vertical list of per-language rows, and one native banner ad.
 * onCreateView wires the views, reads recent movies from the local database, starts the ad load
 * and, when the network is up, calls home(). home() sends one encoded get_home request and fills
 * the other lists from the JSON reply before attaching adapters. Every adapter gets the same
 * InterstitialAdView callback, and both section buttons go through method, which was built with
 * it. A Timer thread and a main-thread Handler share the Update runnable to advance the slider,
 * and onDestroyView stops both and destroys the ad.
 */
package com.solbetia.yoteshin.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.Adapter.CustomViewPagerAdapter;
import com.solbetia.yoteshin.Adapter.LanguageAdapter;
import com.solbetia.yoteshin.Adapter.HomeMovieAdapter;
import com.solbetia.yoteshin.Adapter.OtherLanguageAdapter;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.LanguageList;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.Item.OtherLanguageList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.API;
import com.solbetia.yoteshin.Util.Constant_Api;
import com.solbetia.yoteshin.Util.EnchantedViewPager;
import com.solbetia.yoteshin.Util.Method;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the views found in onCreateView and the lists that feed their adapters, so the
 * network callback in home() can fill the views after onCreateView has returned.
 */
public class HomeFragment extends Fragment {

    private EnchantedViewPager enchantedViewPager;
    private Method method;
    private ProgressBar progressBar;
    /**
     * Slider, latest and language lists are cleared at the start of home() and refilled from the
     * reply.
     */
    private List<MovieList> sliderList;
    private List<LanguageList> languageLists;
    private List<MovieList> latestList;
    /**
     * Filled once from the database in onCreateView, not from the network reply.
     */
    private List<MovieList> recentList;
    private List<OtherLanguageList> otherLanguageLists;
    private CustomViewPagerAdapter customViewPagerAdapter;
    private RecyclerView recyclerView_language, recyclerView_latest, recyclerView_recent, recyclerView_other;
    private LanguageAdapter homeLanguageAdapter;
    private OtherLanguageAdapter otherLanguageAdapter;
    private HomeMovieAdapter homeMovieAdapter_latest, recentAdapter;
    private DatabaseHandler db;
    private TextView textView_noData;
    private Button button_latest, button_recent;
    private LinearLayout linearLayout_recent;
    /**
     * Stays null unless a load succeeds with more than one slide, which is why onDestroyView
     * checks it before cancelling.
     */
    Timer timer;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    Boolean isTimerStart = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * Update always runs on that thread even though the Timer fires on its own thread.
     */
    final Handler handler = new Handler();
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Set to null in onDestroyView, and onAdLoaded compares the loaded ad against this field, so a
     * late callback after teardown is ignored.
     */
    private NativeBannerAd nativeBannerAd;
    private InterstitialAdView interstitialAdView;
    private final String TAG = HomeFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, container, false);
        sliderList = new ArrayList<>();
        latestList = new ArrayList<>();
        languageLists = new ArrayList<>();
        otherLanguageLists = new ArrayList<>();

        // The toolbar is a static on the activity and may not exist yet, hence the null check
        // before setting the title.
        if (MainActivity.toolbar != null)
            MainActivity.toolbar.setTitle(getResources().getString(R.string.home));

        db = new DatabaseHandler(getActivity());
        // The four most recently opened movies.
        recentList = db.getMovieRecent("4");

        // Every tap routed through Method ends here. The type selects the destination fragment.
        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int pos, String type, String id, String title) {
                // The language strip adapter is built with "language_home", so a tap there lands
                // in this branch and passes the tapped position on to MLMainFragment.
                if (type.equals("language_home")) {
                    MLMainFragment fragment = new MLMainFragment();
                    Bundle bun = new Bundle();
                    bun.putString("id", id);
                    bun.putInt("position", pos);
                    bun.putString("type", type);
                    bun.putString("title", title);
                    fragment.setArguments(bun);
                    // add rather than replace keeps this fragment under the new one, and
                    // addToBackStack lets Back pop it off. commitAllowingStateLoss lets the commit
                    // go through even after the activity has saved its state, at the cost of
                    // losing the transaction on restore. This branch uses the fixed tag "cat*",
                    // while the other branches use the title as tag and back-stack name.
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, fragment, "cat*").addToBackStack("cat*").commitAllowingStateLoss();
                } else if (type.equals("other")) {
                    // The per-language rows adapter is built with "other", so opening one of those
                    // rows reaches here.
                    MovieListFragment fragment = new MovieListFragment();
                    Bundle bun = new Bundle();
                    bun.putString("id", id);
                    bun.putString("type", type);
                    bun.putString("title", title);
                    fragment.setArguments(bun);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, fragment, title).addToBackStack(title).commitAllowingStateLoss();
                } else if (type.equals("latest_button")) {
                    // Reached from the latest button, which passes the type "latest_button" and an
                    // empty id.
                    LatestFragment fragment = new LatestFragment();
                    Bundle bun = new Bundle();
                    bun.putString("id", id);
                    bun.putString("type", type);
                    bun.putString("title", title);
                    fragment.setArguments(bun);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, fragment, title).addToBackStack(title).commitAllowingStateLoss();
                } else if (type.equals("recent_button")) {
                    // Reached from the recent button with type "recent_button" and an empty id.
                    RecentFragment fragment = new RecentFragment();
                    Bundle bun = new Bundle();
                    bun.putString("id", id);
                    bun.putString("type", type);
                    bun.putString("title", title);
                    fragment.setArguments(bun);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, fragment, title).addToBackStack(title).commitAllowingStateLoss();
                } else {
                    // Any type string not matched above falls through to the detail screen,
                    // including the "slider", "latest_home" and "recent_home" strings handed to
                    // the adapters below, and only this branch and the language branch pass the
                    // position on.
                    MovieDetailFragment fragment = new MovieDetailFragment();
                    Bundle bun = new Bundle();
                    bun.putString("id", id);
                    bun.putString("type", type);
                    bun.putString("title", title);
                    bun.putInt("position", pos);
                    fragment.setArguments(bun);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, fragment, title).addToBackStack(title).commitAllowingStateLoss();
                }
            }
        };
        // Built after the callback exists, because the constructor takes it.
        method = new Method(getActivity(), interstitialAdView);

        enchantedViewPager = rootView.findViewById(R.id.viewPager_home_fragment);
        progressBar = rootView.findViewById(R.id.progressbar_home_fragment);
        textView_noData = rootView.findViewById(R.id.textView_home_fragment);
        linearLayout_recent = rootView.findViewById(R.id.linearLayout_recent_home_fragment);
        button_latest = rootView.findViewById(R.id.button_latest_home_fragment);
        button_recent = rootView.findViewById(R.id.button_recent_home_fragment);
        recyclerView_language = rootView.findViewById(R.id.recyclerView_language_home_fragment);
        recyclerView_latest = rootView.findViewById(R.id.recyclerView_latest_home_fragment);
        recyclerView_recent = rootView.findViewById(R.id.recyclerView_recent_home_fragment);
        recyclerView_other = rootView.findViewById(R.id.recyclerView_other_home_fragment);

        // Hidden until a load fails or the reply cannot be parsed.
        textView_noData.setVisibility(View.GONE);

        int width = method.getScreenWidth();
        // Gives the slider a 2:1 box from the screen width using integer division, for example a
        // 1080 px wide screen gives 1080 by 540.
        enchantedViewPager.setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
        enchantedViewPager.useScale();
        enchantedViewPager.removeAlpha();

        // Each row is fixed in size, so the lists skip re-measuring themselves when their contents
        // change.
        recyclerView_language.setHasFixedSize(true);
        // The language, latest and recent rows scroll sideways, while the per-language list below
        // uses the default vertical orientation.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_language.setLayoutManager(layoutManager);
        recyclerView_language.setFocusable(false);
        // Nested scrolling is turned off so these lists do not take part in their parent's scroll
        // handling.
        recyclerView_language.setNestedScrollingEnabled(false);

        recyclerView_latest.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_latest = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_latest.setLayoutManager(layoutManager_latest);
        recyclerView_latest.setFocusable(false);
        recyclerView_latest.setNestedScrollingEnabled(false);

        recyclerView_recent.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_recent = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_recent.setLayoutManager(layoutManager_recent);
        recyclerView_recent.setFocusable(false);
        recyclerView_recent.setNestedScrollingEnabled(false);

        recyclerView_other.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager_other = new LinearLayoutManager(getContext());
        recyclerView_other.setLayoutManager(layoutManager_other);
        recyclerView_other.setFocusable(false);
        recyclerView_other.setNestedScrollingEnabled(false);

        // The ad loads on its own schedule, separate from the home request, and is shown through
        // inflateAd only once it arrives.
        nativeBannerAd = new NativeBannerAd(getContext(), "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Skips the callback if the view was destroyed (field nulled) or if this callback
                // belongs to an ad other than the current one.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        });
        nativeBannerAd.loadAd();

        // Created before home() runs, so it exists before any Timer tick can post it. Each run
        // moves the slider one page forward and wraps at the end.
        Update = new Runnable() {
            public void run() {
                isTimerStart = true;
                // With three pages, item 2 is the last (3 - 1), so the slider jumps back to 0,
                // while from item 0 it moves to 1. customViewPagerAdapter is set before the Timer
                // is scheduled, so it is not null here.
                if (enchantedViewPager.getCurrentItem() == customViewPagerAdapter.getCount() - 1) {
                    enchantedViewPager.setCurrentItem(0, true);
                } else {
                    enchantedViewPager.setCurrentItem(
                            enchantedViewPager.getCurrentItem() + 1, true);
                }
            }
        };

        // Without a connection no request is made, and only the alert and the database-backed
        // lists remain.
        if (method.isNetworkAvailable()) {
            home();
        } else {
            method.alertBox(getResources().getString(R.string.internet_connection));
            progressBar.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks, but a tick already posted may still be waiting in the
        // handler queue.
        if (timer != null) {
            timer.cancel();
        }
        // Removes any Update still queued, so it never touches the slider after the view is gone.
        handler.removeCallbacks(Update);
        // Destroying and nulling the ad makes any later onAdLoaded return early through its
        // identity check.
        nativeBannerAd.destroy();
        nativeBannerAd = null;
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Drops any earlier click registration before the ad is bound to a newly inflated view.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = getActivity().findViewById(R.id.native_banner_ad_container);
        // The container is looked up in the activity's layout rather than in this fragment's root
        // view, so it must exist in the activity's view tree.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        // Each call adds another unit view to the container, because the container is not cleared
        // first.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Clearing first keeps exactly one options view in the choices container, placed at index
        // 0.
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks, while the icon view is
        // passed separately to the registration.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    Runnable Update;

    /**
     * Clears the slider, latest and language lists and shows the progress bar before sending a
     * single asynchronous POST. The reply is parsed in onSuccess, which builds every adapter and
     * the button listeners only after all four JSON arrays have been read.
     */
    private void home() {

        // Clearing first stops a repeated call from appending a second copy of these lists.
        sliderList.clear();
        latestList.clear();
        languageLists.clear();
        progressBar.setVisibility(View.VISIBLE);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The request body is the API object turned into a JSON tree, plus method_name "get_home",
        // then Base64-encoded and sent as the single "data" form field.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new API());
        jsObj.addProperty("method_name", "get_home");
        params.put("data", API.toBase64(jsObj.toString()));
        // The async client delivers its callbacks after this method has returned, so nothing below
        // the call can depend on the reply.
        client.post(Constant_Api.url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // If the fragment has been detached by the time the reply arrives, the whole
                // response is dropped, because the adapters need an activity.
                if (getActivity() != null) {

                    // Logs the whole response body at debug level.
                    Log.d("Response", new String(responseBody));

                    String response;
                    try {
                        response = new String(responseBody);
                        JSONObject mainJson = new JSONObject(response);
                        // All four sections sit under one wrapper key taken from Constant_Api.tag.
                        // A missing key or array throws JSONException and goes to the catch below.
                        JSONObject jsonObject = mainJson.getJSONObject(Constant_Api.tag);

                        // Each featured entry becomes a MovieList with the same twelve string
                        // fields used by the latest and per-language entries. getString throws on
                        // any missing field, so one incomplete entry fails the whole parse.
                        JSONArray jsonArray_slider = jsonObject.getJSONArray("featured_reviews");
                        for (int i = 0; i < jsonArray_slider.length(); i++) {
                            JSONObject json = jsonArray_slider.getJSONObject(i);
                            String id, language_id, language_name, language_bg, genre_id, movie_title, movie_cover_b, movie_cover_s, movie_thumbnail_b, movie_thumbnail_s, rate_avg, total_rate;

                            id = json.getString("id");
                            language_id = json.getString("language_id");
                            language_name = json.getString("language_name");
                            language_bg = json.getString("language_bg");
                            genre_id = json.getString("genre_id");
                            movie_title = json.getString("movie_title");
                            movie_cover_b = json.getString("movie_cover_b");
                            movie_cover_s = json.getString("movie_cover_s");
                            movie_thumbnail_b = json.getString("movie_thumbnail_b");
                            movie_thumbnail_s = json.getString("movie_thumbnail_s");
                            rate_avg = json.getString("rate_avg");
                            total_rate = json.getString("total_rate");

                            sliderList.add(new MovieList(id, language_id, language_name, language_bg, genre_id, movie_title, movie_cover_b, movie_cover_s, movie_thumbnail_b, movie_thumbnail_s, rate_avg, total_rate));
                        }

                        // Languages need only id, name and background for the horizontal strip.
                        JSONArray jsonArray_language = jsonObject.getJSONArray("language");
                        for (int i = 0; i < jsonArray_language.length(); i++) {
                            JSONObject json = jsonArray_language.getJSONObject(i);
                            String language_id, language_name, language_bg;

                            language_id = json.getString("language_id");
                            language_name = json.getString("language_name");
                            language_bg = json.getString("language_bg");

                            languageLists.add(new LanguageList(language_id, language_name, language_bg));
                        }

                        // Parsed the same way as the featured array, but kept in its own list for
                        // the latest row.
                        JSONArray jsonArray_latest = jsonObject.getJSONArray("latest_reviews");
                        for (int j = 0; j < jsonArray_latest.length(); j++) {
                            JSONObject json_latest = jsonArray_latest.getJSONObject(j);
                            String id, language_id, language_name, language_bg, genre_id, movie_title, movie_cover_b, movie_cover_s, movie_thumbnail_b, movie_thumbnail_s, rate_avg, total_rate;

                            id = json_latest.getString("id");
                            language_id = json_latest.getString("language_id");
                            language_name = json_latest.getString("language_name");
                            language_bg = json_latest.getString("language_bg");
                            genre_id = json_latest.getString("genre_id");
                            movie_title = json_latest.getString("movie_title");
                            movie_cover_b = json_latest.getString("movie_cover_b");
                            movie_cover_s = json_latest.getString("movie_cover_s");
                            movie_thumbnail_b = json_latest.getString("movie_thumbnail_b");
                            movie_thumbnail_s = json_latest.getString("movie_thumbnail_s");
                            rate_avg = json_latest.getString("rate_avg");
                            total_rate = json_latest.getString("total_rate");

                            latestList.add(new MovieList(id, language_id, language_name, language_bg, genre_id, movie_title, movie_cover_b,
                                    movie_cover_s, movie_thumbnail_b, movie_thumbnail_s, rate_avg, total_rate));
                        }

                        // Each element is one language with its own nested movie array, and each
                        // becomes one OtherLanguageList row.
                        JSONArray jsonArray_language_wise_movies = jsonObject.getJSONArray("language_wise_movies");
                        for (int j = 0; j < jsonArray_language_wise_movies.length(); j++) {
                            JSONObject json_other = jsonArray_language_wise_movies.getJSONObject(j);
                            String language_id, language_name;

                            language_id = json_other.getString("language_id");
                            language_name = json_other.getString("language_name");

                            JSONArray jsonArray_language_movies = json_other.getJSONArray("language_movies");
                            List<MovieList> movieLists = new ArrayList<>();
                            for (int i = 0; i < jsonArray_language_movies.length(); i++) {
                                JSONObject json = jsonArray_language_movies.getJSONObject(i);
                                String id, language_id_n, language_name_n, language_bg, genre_id, movie_title, movie_cover_b, movie_cover_s, movie_thumbnail_b, movie_thumbnail_s, rate_avg, total_rate;

                                id = json.getString("id");
                                // The _n suffix is needed because Java forbids an inner local from
                                // redeclaring language_id and language_name, which are already
                                // declared in the enclosing loop.
                                language_id_n = json.getString("language_id");
                                language_name_n = json.getString("language_name");
                                language_bg = json.getString("language_bg");
                                genre_id = json.getString("genre_id");

                                movie_title = json.getString("movie_title");
                                movie_cover_b = json.getString("movie_cover_b");
                                movie_cover_s = json.getString("movie_cover_s");
                                movie_thumbnail_b = json.getString("movie_thumbnail_b");
                                movie_thumbnail_s = json.getString("movie_thumbnail_s");
                                rate_avg = json.getString("rate_avg");
                                total_rate = json.getString("total_rate");
                                movieLists.add(new MovieList(id, language_id_n, language_name_n, language_bg, genre_id, movie_title, movie_cover_b, movie_cover_s, movie_thumbnail_b, movie_thumbnail_s, rate_avg, total_rate));
                            }
                            // A language whose movie array is empty still adds a row, holding an
                            // empty movie list.
                            otherLanguageLists.add(new OtherLanguageList(language_id, language_name, movieLists));
                        }

                        // Adapters are set only after every array has parsed, so a parse failure
                        // partway through leaves entries in the lists but attaches nothing.
                        if (sliderList.size() != 0) {
                            customViewPagerAdapter = new CustomViewPagerAdapter(getActivity(), "slider", sliderList, interstitialAdView);
                            enchantedViewPager.setAdapter(customViewPagerAdapter);
                            // The slider opens on the second page rather than the first.
                            enchantedViewPager.setCurrentItem(1);

                            // Auto-advance starts only when there are at least two pages, since a
                            // single page has nowhere to move.
                            if (customViewPagerAdapter.getCount() > 1) {
                                // The timer thread cannot touch views, so each tick only posts
                                // Update to the main-thread handler. The first tick comes after
                                // DELAY_MS (500 ms) and then one every PERIOD_MS (3000 ms). A
                                // fresh Timer is created on each successful load and is
                                // cancelled in onDestroyView.
                                timer = new Timer(); // This will create a new Thread
                                timer.schedule(new TimerTask() { // task to be scheduled
                                    @Override
                                    public void run() {
                                        handler.post(Update);
                                    }
                                }, DELAY_MS, PERIOD_MS);
                            }
                        }

                        // An empty section keeps no adapter, so its list simply shows nothing.
                        if (languageLists.size() != 0) {
                            homeLanguageAdapter = new LanguageAdapter(getActivity(), languageLists, "language_home", interstitialAdView);
                            recyclerView_language.setAdapter(homeLanguageAdapter);
                        }

                        if (latestList.size() != 0) {
                            homeMovieAdapter_latest = new HomeMovieAdapter(getActivity(), latestList, "latest_home", interstitialAdView);
                            recyclerView_latest.setAdapter(homeMovieAdapter_latest);
                        }

                        // With no recently opened movies, the whole recent section, including its
                        // button, is hidden instead of showing an empty row.
                        if (recentList.size() != 0) {
                            recentAdapter = new HomeMovieAdapter(getActivity(), recentList, "recent_home", interstitialAdView);
                            recyclerView_recent.setAdapter(recentAdapter);
                        } else {
                            linearLayout_recent.setVisibility(View.GONE);
                        }

                        if (otherLanguageLists.size() != 0) {
                            otherLanguageAdapter = new OtherLanguageAdapter(getActivity(), otherLanguageLists, "other", interstitialAdView);
                            recyclerView_other.setAdapter(otherLanguageAdapter);
                        }

                        // Listeners are attached only after a successful parse, so before that, or
                        // after a failure, these buttons do nothing. The type strings passed here
                        // match the "latest_button" and "recent_button" branches in position.
                        button_latest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                method.interstitialAdShow(0, "latest_button", "", getResources().getString(R.string.latest));
                            }
                        });

                        button_recent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                method.interstitialAdShow(0, "recent_button", "", getResources().getString(R.string.recent_movie));
                            }
                        });

                        // Reached only when every array parsed, so the progress bar is hidden here
                        // on success and in the catch block on failure.
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        // On a parse error the spinner is hidden and the no-data text is shown
                        // instead.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        textView_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request shows the same no-data message as a reply that cannot be
                // parsed.
                progressBar.setVisibility(View.GONE);
                textView_noData.setVisibility(View.VISIBLE);
            }
        });

    }
}
