/*
 * Checks, under Robolectric, the behaviour that the app's local movie store, the recent-list
 * helper in Method, a language-section adapter and the endless-scroll listener must keep. The
 * store tests save rows built by movie() through a DatabaseHandler, read them back, and compare
 * either their ids in order through ids() or all twelve fields through fields(). The adapter and
 * scroll tests drive real RecyclerView binding and scrolling instead. They idle the main looper so
 * that queued layout work runs before the scroll or assertion that depends on it.
 */
package com.solbetia.yoteshin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetia.yoteshin.Adapter.MovieAdapter;
import com.solbetia.yoteshin.Adapter.OtherLanguageAdapter;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.Item.OtherLanguageList;
import com.solbetia.yoteshin.Util.EndlessRecyclerViewScrollListener;
import com.solbetia.yoteshin.Util.Method;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: the local store, the recent list and paging. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * JUnit makes a new RulesTest for each test method, so this field is built again for every
     * test; setup() takes the activity through create, start and resume so that it can host views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DatabaseHandler db = new DatabaseHandler(activity);

    /**
     * Every field is derived from the id, so no two movies share a value in any column and a
     * mix-up between columns shows; for id "1" the colour is "#102031", the rating "4.1" and the
     * total "11".
     */
    private static MovieList movie(String id) {
        return new MovieList(id, "lang" + id, "Language " + id, "#10203" + id, "genre" + id, "Title " + id,
                "cover_b" + id, "cover_s" + id, "thumb_b" + id, "thumb_s" + id, "4." + id, "1" + id);
    }

    /**
     * The getters are listed in constructor order, so comparing two of these lists checks that
     * every column round-trips, not only the id.
     */
    private static List<String> fields(MovieList m) {
        return Arrays.asList(m.getId(), m.getLanguage_id(), m.getLanguage_name(), m.getLanguage_bg(), m.getGenre_id(), m.getMovie_title(),
                m.getMovie_cover_b(), m.getMovie_cover_s(), m.getMovie_thumbnail_b(), m.getMovie_thumbnail_s(), m.getRate_avg(), m.getTotal_rate());
    }

    /**
     * Reduces a query result to its ids in order, so that tests can assert the order of rows.
     */
    private static List<String> ids(List<MovieList> movies) {
        List<String> ids = new ArrayList<>();
        for (MovieList movie : movies) {
            ids.add(movie.getId());
        }
        return ids;
    }

    @Test
    public void favouriteAndRecentRowsComeBackAsSaved() {
        db.addMovieFav(movie("1"));
        db.addMovieRecent(movie("2"));
        assertEquals(fields(movie("1")), fields(db.getMovieFav().get(0)));
        // "all" as the limit is expected to return every recent row.
        assertEquals(fields(movie("2")), fields(db.getMovieRecent("all").get(0)));
    }

    @Test
    public void recentsComeNewestFirstLimitedOrAll() {
        for (String id : new String[]{"1", "2", "3"}) {
            db.addMovieRecent(movie(id));
        }
        // After inserting 1, 2 and 3, a limit of "2" must give only the two newest, newest first,
        // and "all" must give every row in reverse insertion order.
        assertEquals(Arrays.asList("3", "2"), ids(db.getMovieRecent("2")));
        assertEquals(Arrays.asList("3", "2", "1"), ids(db.getMovieRecent("all")));
    }

    @Test
    public void checkUpdateAndDeleteFindRowsByMovieId() {
        db.addMovieFav(movie("1"));
        db.addMovieFav(movie("2"));
        db.addMovieRecent(movie("1"));
        // Favourites are expected newest first too: "2" was added after "1", so it comes first.
        assertEquals(Arrays.asList("2", "1"), ids(db.getMovieFav()));
        // checkId_Fav gives false for an id already saved and true for one that is absent;
        // checkId_movie_recent follows the same convention.
        assertFalse(db.checkId_Fav("1"));
        assertTrue(db.checkId_Fav("3"));
        assertFalse(db.checkId_movie_recent("1"));

        // The update calls are expected to return the number of rows changed: 1 for the saved id
        // "1" and 0 for the unknown id "3".
        assertEquals(1, db.updateFav("1", "99", "2.5"));
        assertEquals(1, db.updateRecent("1", "98", "3.5"));
        assertEquals(0, db.updateFav("3", "99", "2.5"));
        // Index 1 is movie "1" because of the newest-first order; the third argument lands in
        // rate_avg and the second in total_rate.
        assertEquals(Arrays.asList("2.5", "99"), Arrays.asList(db.getMovieFav().get(1).getRate_avg(), db.getMovieFav().get(1).getTotal_rate()));
        assertEquals("3.5", db.getMovieRecent("all").get(0).getRate_avg());

        assertTrue(db.deleteFav("1"));
        // Deleting the same id a second time must return false, because no row is left to remove.
        assertFalse(db.deleteFav("1"));
        assertTrue(db.delete_movie_recent("1"));
        assertEquals(Arrays.asList("2"), ids(db.getMovieFav()));
        assertTrue(db.checkId_movie_recent("1"));
    }

    @Test
    public void reopenedMovieBecomesTheNewestRecentWithoutDuplicate() {
        List<MovieList> movies = Arrays.asList(movie("1"), movie("2"));
        Method method = new Method(activity, null);
        // Opening index 0, then 1, then 0 again must leave the recent list as "1", "2", so
        // reopening a movie moves its row to the front instead of adding a second copy.
        method.recent(db, movies, 0);
        method.recent(db, movies, 1);
        method.recent(db, movies, 0);
        assertEquals(Arrays.asList("1", "2"), ids(db.getMovieRecent("all")));
    }

    @Test
    public void languageSectionWithoutMoviesShowsNoStripOnARecycledRow() {
        OtherLanguageAdapter adapter = new OtherLanguageAdapter(activity, Arrays.asList(
                new OtherLanguageList("1", "English", Arrays.asList(movie("1"))),
                new OtherLanguageList("2", "Hindi", new ArrayList<MovieList>())), "other", null);
        // A single holder is bound to both positions, the way a RecyclerView reuses a row.
        OtherLanguageAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        RecyclerView strip = holder.itemView.findViewById(R.id.recyclerView_oth_lag_adapter);
        // After rebinding to the empty Hindi section, no movies from the English section may
        // remain; the check accepts either no adapter or an adapter with zero items.
        assertTrue(strip.getAdapter() == null || strip.getAdapter().getItemCount() == 0);
    }

    @Test
    public void scrollListenerLoadsOnceUntilMoreItemsArrive() {
        // The list is copied into an ArrayList because movie "3" is appended later, and the
        // fixed-size list from Arrays.asList would throw on add.
        List<MovieList> movies = new ArrayList<>(Arrays.asList(movie("1"), movie("2")));
        RecyclerView recyclerView = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(grid);
        MovieAdapter adapter = new MovieAdapter(activity, movies, "test", null);
        recyclerView.setAdapter(adapter);
        final List<Integer> loads = new ArrayList<>();
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loads.add(page);
            }
        });
        // Attaching the view to the activity gives it a size, and idling runs the pending layout
        // so that children exist before any scroll.
        activity.setContentView(recyclerView);
        shadowOf(getMainLooper()).idle();
        recyclerView.scrollBy(0, 10);
        recyclerView.scrollBy(0, -10);
        // The scroll down and the scroll up each deliver an onScrolled call, yet exactly one load
        // (page 2) is expected, so the listener must not ask again while the item count is
        // unchanged.
        assertEquals(Arrays.asList(2), loads);

        // Adding a movie raises the count from 2 to 3, and the next scroll is then expected to
        // request page 3.
        movies.add(movie("3"));
        adapter.notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        recyclerView.scrollBy(0, 10);
        assertEquals(Arrays.asList(2, 3), loads);
    }
}
