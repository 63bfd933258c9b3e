/*
 * Each test runs MainActivity against a failing backend. It checks that Home ends with its no-data
 * text, its progress bar gone and no adapter, or else with an alert and no request at all.
 * answerWithoutPayload replaces Constant_Api.url after AppTestBase's reset, so it must be called
 * before launch.
 */
package com.solbetia.yoteshin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.SearchView;

import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.Fragment.SearchFragment;
import com.solbetia.yoteshin.Util.Constant_Api;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** No network, a server that is down, and one that answers without the payload. */
public class ErrorPathsTest extends AppTestBase {

    /**
     * Counts the requests that reach answerWithoutPayload's server; each test object starts from
     * zero.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /** Points the app at a server that answers every request with an empty object. */
    private HttpServer answerWithoutPayload() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The length of 2 announced here matches the two bytes of "{}" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        empty.start();
        Constant_Api.url = "http://127.0.0.1:" + empty.getAddress().getPort() + "/api.php";
        return empty;
    }

    private void assertHomeShowsNoData() {
        // Waits on the no-data text because the failure arrives asynchronously; only then are the
        // progress bar and the adapter checked.
        await(() -> find(R.id.textView_home_fragment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(R.id.progressbar_home_fragment).getVisibility());
        assertNull(list(R.id.recyclerView_other_home_fragment).getAdapter());
    }

    @Test
    public void withoutNetworkAnAlertShowsAndNothingIsRequested() throws Exception {
        HttpServer empty = answerWithoutPayload();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app is expected to alert instead of sending anything, and
        // requests staying at 0 confirms that.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(false);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, find(R.id.progressbar_home_fragment).getVisibility());
        assertEquals(0, requests.get());
        empty.stop(0);
    }

    @Test
    public void serverDownShowsHomesNoDataText() throws Exception {
        HttpServer down = answerWithoutPayload();
        // Stopped before launch, so its port refuses connections and Home sees a failed request
        // rather than an empty answer.
        down.stop(0);
        launch(false);
        assertHomeShowsNoData();
    }

    @Test
    public void answerWithoutPayloadShowsNoDataAndStopsSearchPaging() throws Exception {
        HttpServer empty = answerWithoutPayload();
        launch(false);
        assertHomeShowsNoData();
        await(() -> MainActivity.toolbar.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) MainActivity.toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("night", true);
        View screen = open(SearchFragment.class);
        // Two requests are expected, Home's load and the search screen's first page. The adapter
        // staying null shows that the empty answer never produced rows.
        await(() -> requests.get() == 2 && screen.findViewById(R.id.progressbar_list).getVisibility() == View.GONE);
        assertNull(list(R.id.recyclerView_list).getAdapter());
        empty.stop(0);
    }
}
