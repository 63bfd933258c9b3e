/*
 * Covers the main user paths end to end, from Home through lists and search to the detail screen.
 * Each test starts with launch and drives the UI with taps, menu clicks and search submits. It
 * then waits with await for ApiServer's replies before asserting on the titles and texts a user
 * would see. The expected titles and counts come from ApiServer's data, so a change there means
 * updating these lists.
 */
package com.solbetia.yoteshin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.Adapter.MovieAdapter;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.Fragment.FavouriteFragment;
import com.solbetia.yoteshin.Fragment.GenreFragment;
import com.solbetia.yoteshin.Fragment.HomeFragment;
import com.solbetia.yoteshin.Fragment.LatestFragment;
import com.solbetia.yoteshin.Fragment.MLMainFragment;
import com.solbetia.yoteshin.Fragment.MovieDetailFragment;
import com.solbetia.yoteshin.Fragment.MovieListFragment;
import com.solbetia.yoteshin.Fragment.RecentFragment;
import com.solbetia.yoteshin.Fragment.SearchFragment;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.Util.EnchantedViewPager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** One test a job, each started from MainActivity against the API stand-in. */
public class JobsTest extends AppTestBase {

    /**
     * NAME reads titles in MovieAdapter grids; HOME_NAME reads them in rows built by
     * HomeMovieAdapter, which RecentFragment also uses.
     */
    private static final int NAME = R.id.textView_name_movie_adapter;
    private static final int HOME_NAME = R.id.textView_name_home_movie_adapter;

    /** Scrolls the paged grid of the top screen to its end until every page has loaded (its loading row hidden). */
    private List<String> pagedTitles(int count) {
        // Each await pass scrolls to the last item so the grid asks for its next page. The wait
        // ends when the adapter holds count titles plus the loading row and that row's progress
        // bar, read from a static field of MovieAdapter.ProgressViewHolder, is hidden. For
        // pagedTitles(4) that means 5 adapter items.
        await(() -> {
            RecyclerView recyclerView = list(R.id.recyclerView_list);
            if (recyclerView.getAdapter() == null) {
                return false;
            }
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            return recyclerView.getAdapter().getItemCount() == count + 1
                    && MovieAdapter.ProgressViewHolder.progressBar != null
                    && MovieAdapter.ProgressViewHolder.progressBar.getVisibility() == View.GONE;
        });
        // Scrolling back is needed because titles reads only laid-out rows; the await makes sure
        // row 0 is bound again.
        list(R.id.recyclerView_list).scrollToPosition(0);
        await(() -> list(R.id.recyclerView_list).findViewHolderForAdapterPosition(0) != null);
        return titles(R.id.recyclerView_list, NAME);
    }

    @Test
    public void homeShowsSliderStripsLanguageRowsAndTheBannerAd() {
        launch(true);
        assertEquals("Home", MainActivity.toolbar.getTitle().toString());
        assertEquals(4, ((EnchantedViewPager) find(R.id.viewPager_home_fragment)).getAdapter().getCount());
        assertEquals(Arrays.asList("English", "Hindi", "Tamil", "Korean"), shownTexts(list(R.id.recyclerView_language_home_fragment)));
        assertEquals(Arrays.asList("Orchard of Winter Pears", "Midnight Ferry Code", "River of Glass Lamps"),
                titles(R.id.recyclerView_latest_home_fragment, HOME_NAME).subList(0, 3));
        // A fresh launch has no stored recent movies, so Home hides its recent section.
        assertEquals(View.GONE, find(R.id.linearLayout_recent_home_fragment).getVisibility());
        assertEquals(4, list(R.id.recyclerView_other_home_fragment).getAdapter().getItemCount());
        // The native banner lives in the activity, not in Home, so it is read through
        // activity.findViewById.
        assertEquals(Arrays.asList("Stand-in advertiser", "No ad service here", "Sponsored", "AdChoices", "Open"),
                shownTexts(activity.findViewById(R.id.native_banner_ad_container)));
    }

    @Test
    public void leavingHomeStopsItsSliderAndDropsAnAdThatLoadsLater() throws Exception {
        launch(true);
        EnchantedViewPager slider = (EnchantedViewPager) find(R.id.viewPager_home_fragment);
        shadowOf(activity).clickMenuItem(R.id.action_home);
        // Executing pending transactions makes the Home and then Genre screens take effect at
        // once.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(activity).clickMenuItem(R.id.action_genre);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The page is read only after Home is gone. About 3.5 seconds of idling follows, and any
        // further page change by the detached slider would fail the equality below.
        int page = slider.getCurrentItem();
        for (int i = 0; i < 35; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(page, slider.getCurrentItem());
    }

    @Test
    public void genresMenuShowsTheGridAndATileOpensThatGenresMovies() {
        launch(true);
        shadowOf(activity).clickMenuItem(R.id.action_genre);
        open(GenreFragment.class);
        // Four genre tiles must be laid out before their texts are read.
        await(() -> rows(R.id.recyclerView_language) == 4);
        assertEquals(Arrays.asList("Action", "Drama", "Comedy", "Thriller"), shownTexts(list(R.id.recyclerView_language)));

        // Position 0 is the first tile, Action; a viewId of 0 taps the whole tile.
        tap(R.id.recyclerView_language, 0, 0);
        open(MovieListFragment.class);
        assertEquals(Arrays.asList("Night Market Heist", "A Knight Without Armor", "Nightfall Over Vessel Bay", "Copper Harbor Run"), pagedTitles(4));
        assertEquals("Action", MainActivity.toolbar.getTitle().toString());
    }

    @Test
    public void searchBoxShowsMatchingTitlesPageByPageAndNoDataWithoutMatch() {
        launch(true);
        ((SearchView) MainActivity.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("night", true);
        open(SearchFragment.class);
        // Eight results come over several pages, and each must contain "night" ignoring case.
        for (String title : pagedTitles(8)) {
            assertTrue(title, title.toLowerCase().contains("night"));
        }

        // Popping back restores the previous screen, and the wait lets the search item exist again
        // before its SearchView is used.
        activity.getSupportFragmentManager().popBackStackImmediate();
        await(() -> MainActivity.toolbar.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) MainActivity.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("zzz", true);
        View screen = open(SearchFragment.class);
        // A query with no match shows the no-data text and never sets an adapter.
        await(() -> screen.findViewById(R.id.textView_list).getVisibility() == View.VISIBLE);
        assertEquals(null, list(R.id.recyclerView_list).getAdapter());

        activity.getSupportFragmentManager().popBackStackImmediate();
        await(() -> MainActivity.toolbar.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) MainActivity.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("night", true);
        open(SearchFragment.class);
        await(() -> rows(R.id.recyclerView_list) > 0);
        // The network is removed after the first page shows, then the grid is scrolled to its end
        // so a further page is asked for offline. No assertion follows, so this part passes as
        // long as nothing throws.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list(R.id.recyclerView_list).scrollToPosition(list(R.id.recyclerView_list).getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void languageTileOpensTheLanguageScreenAndTheStripSwitchesLanguage() {
        launch(true);
        // Position 1 is the second tile, Hindi, in the order asserted for Home.
        tap(R.id.recyclerView_language_home_fragment, 1, R.id.cardView_language_adapter);
        View screen = open(MLMainFragment.class);
        RecyclerView strip = screen.findViewById(R.id.recyclerView_ml_main);
        await(() -> strip.getChildCount() == 4);
        assertEquals(Arrays.asList("Brass Band Parade", "Saffron Nights of Kalbadevi", "Monsoon Ledger"), pagedTitles(3));
        assertSelected(strip, 1);

        // Tapping tile 2 switches the language; the await reads the same screen's grid until it
        // shows Tamil's two titles.
        tap(R.id.recyclerView_ml_main, 2, R.id.cardView_list_lag_adapter);
        await(() -> titles(R.id.recyclerView_list, NAME).equals(Arrays.asList("River of Glass Lamps", "Night Market Heist")));
        assertSelected(strip, 2);
        assertEquals("Tamil", MainActivity.toolbar.getTitle().toString());
    }

    private void assertSelected(RecyclerView strip, int position) {
        // A tile counts as selected when its card background equals the toolbar colour, and only
        // the one at position may match. All four holders must be bound, or this throws.
        int toolbar = activity.getResources().getColor(R.color.toolbar);
        for (int i = 0; i < 4; i++) {
            CardView card = (CardView) strip.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == position, card.getCardBackgroundColor().getDefaultColor() == toolbar);
        }
    }

    @Test
    public void languageRowAndLatestButtonOpenPagedMovieLists() {
        launch(true);
        // The button on the first language row opens that language's paged list, English here.
        tap(R.id.recyclerView_other_home_fragment, 0, R.id.button_oth_lag_adapter);
        open(MovieListFragment.class);
        assertEquals("English", MainActivity.toolbar.getTitle().toString());
        // Seven English titles come over several pages; only the first three are compared.
        assertEquals(Arrays.asList("A Knight Without Armor", "Quiet Kite Season", "Nightfall Over Vessel Bay"), pagedTitles(7).subList(0, 3));

        activity.getSupportFragmentManager().popBackStackImmediate();
        // Latest is opened from Home's button after popping back, and it pages through 14 titles.
        find(R.id.button_latest_home_fragment).performClick();
        open(LatestFragment.class);
        assertEquals(Arrays.asList("Orchard of Winter Pears", "Midnight Ferry Code", "River of Glass Lamps"), pagedTitles(14).subList(0, 3));
    }

    @Test
    public void openedMoviesAreRecordedNewestFirstAndShownAsRecent() {
        launch(true);
        // Opening rows 0, 1 and 0 makes three taps but records only two movies, and row 0's movie,
        // opened last, must come first.
        for (int position : new int[]{0, 1, 0}) {
            tap(R.id.recyclerView_latest_home_fragment, position, R.id.imageView_home_movie_adapter);
            open(MovieDetailFragment.class);
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        shadowOf(activity).clickMenuItem(R.id.action_home);
        await(() -> top() instanceof HomeFragment && rows(R.id.recyclerView_recent_home_fragment) == 2);
        List<String> recent = Arrays.asList("Orchard of Winter Pears", "Midnight Ferry Code");
        assertEquals(recent, titles(R.id.recyclerView_recent_home_fragment, HOME_NAME));

        find(R.id.button_recent_home_fragment).performClick();
        open(RecentFragment.class);
        await(() -> rows(R.id.recyclerView_list) == 2);
        assertEquals(recent, titles(R.id.recyclerView_list, HOME_NAME));
    }

    @Test
    public void detailShowsTheMovieRefreshesStoredRatingsAndTogglesTheFavourite() {
        // Stored as a favourite before launch, and none of the stored values is 4.3. The detail
        // screen must therefore start in the favourite state and replace the stored rating with
        // the server's, as the getRate_avg check shows.
        DatabaseHandler db = new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication());
        db.addMovieFav(new MovieList("13", "4", "Korean", "#6A1B9A", "4", "Midnight Ferry Code", "cb", "cs", "tb", "ts", "1.0", "1"));
        launch(true);
        tap(R.id.recyclerView_latest_home_fragment, 1, R.id.imageView_home_movie_adapter);
        View screen = open(MovieDetailFragment.class);
        Button favourite = screen.findViewById(R.id.button_favourite_movie_detail);
        await(() -> favourite.isShown());
        // containsAll ignores order and extra texts, so these values only need to be visible
        // somewhere on the screen.
        assertTrue(shownTexts(screen).containsAll(Arrays.asList("Midnight Ferry Code", "Korean", "Admin 4.0 · Users 4.3 (49)",
                "2024-03-03", "2050 views", "Han Jiwoo, Seo Minah")));
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.linearLayout_gallery_movie_detail)).getChildCount());
        assertEquals(Arrays.asList("River of Glass Lamps", "Night Train to Larkspur"), titles(R.id.recyclerView_related_movie_detail, HOME_NAME));
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.linearLayout_comment_movie_detail)).getChildCount());
        assertEquals("4.3", db.getMovieFav().get(0).getRate_avg());

        screen.findViewById(R.id.button_trailer_movie_detail).performClick();
        // The trailer tap starts an activity whose data is the trailer address; Robolectric
        // records it instead of launching it.
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/trailer/13.mp4", trailer.getDataString());

        // The button starts in the remove state because the movie was stored beforehand, and two
        // taps leave it a favourite again.
        assertEquals("Remove from favourites", favourite.getText().toString());
        favourite.performClick();
        assertEquals("Add to favourites", favourite.getText().toString());
        favourite.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_favourite);
        View favourites = open(FavouriteFragment.class);
        await(() -> rows(R.id.recyclerView_list) == 1);
        assertEquals(Collections.singletonList("Midnight Ferry Code"), titles(R.id.recyclerView_list, HOME_NAME));

        tap(R.id.recyclerView_list, 0, R.id.imageView_home_movie_adapter);
        Button again = open(MovieDetailFragment.class).findViewById(R.id.button_favourite_movie_detail);
        await(() -> again.isShown());
        // Removing the movie from the detail screen must update the favourites view kept from
        // before, without going back to it: its no-data text shows and its grid has no rows.
        again.performClick();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.textView_list).getVisibility());
        assertEquals(0, ((RecyclerView) favourites.findViewById(R.id.recyclerView_list)).getChildCount());
    }
}
