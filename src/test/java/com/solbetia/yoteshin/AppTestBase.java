/*
 * Base for the Robolectric tests: before each test it points Constant_Api.url at a local
 * ApiServer, and launch drives MainActivity through its real lifecycle. Replies arrive off the
 * main thread, so checks go through await, which advances the main looper until a condition holds.
 * The helpers then read what the top fragment in framlayout_main or the activity shows.
 */
package com.solbetia.yoteshin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.Util.Constant_Api;
import com.solbetia.yoteshin.server.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the API stand-in and MainActivity as a user would, and waits for what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static and started only while null, so later tests reuse the first server instead of binding
     * a new port.
     */
    static ApiServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void pointAtStandIn() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
        // Set before every test because ErrorPathsTest points the URL at its own servers; without
        // this reset a later test could talk to a stopped one.
        Constant_Api.url = server.url();
    }

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Launches the app; with waitForHome, until Home's language rows are shown. */
    MainActivity launch(boolean waitForHome) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        if (waitForHome) {
            await(() -> rows(R.id.recyclerView_other_home_fragment) > 0);
        }
        return activity;
    }

    static void await(BooleanSupplier condition) {
        // Each pass advances the main looper's clock by 25 ms and sleeps 25 ms of real time, so
        // server threads can answer. The 400 passes give up to about 10 seconds of looper time.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more after the loop, so a condition met on the last pass still counts.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The screen on top of framlayout_main. */
    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.framlayout_main);
    }

    /** Waits until a screen of this class is on top, and returns its view. */
    View open(Class<? extends Fragment> screen) {
        await(() -> screen.isInstance(top()) && top().getView() != null);
        return top().getView();
    }

    RecyclerView list(int id) {
        return (RecyclerView) find(id);
    }

    View find(int id) {
        Fragment fragment = top();
        View view = fragment != null && fragment.getView() != null ? fragment.getView().findViewById(id) : null;
        // Falls back to the activity for views outside the top fragment.
        return view != null ? view : activity.findViewById(id);
    }

    /** Rows laid out in a recycler of the top screen. */
    int rows(int id) {
        RecyclerView recyclerView = list(id);
        // Counts laid-out child views, not adapter items, so rows scrolled out of view are not
        // counted; a missing list or adapter gives 0.
        return recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getChildCount();
    }

    /** Taps the view viewId in row position of the recycler recyclerId, then lets the ad and screen flow run. */
    void tap(int recyclerId, int position, int viewId) {
        RecyclerView recyclerView = list(recyclerId);
        // Waits for the row to be bound first; a viewId of 0 taps the row view itself.
        await(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The texts a user can see under view. */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false if the view or any ancestor is hidden, so text in gone sections is left
        // out, as are empty texts. Children are walked in order, so the list follows child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    List<String> titles(int recyclerId, int titleId) {
        RecyclerView recyclerView = list(recyclerId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView title = recyclerView.getChildAt(i).findViewById(titleId);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
