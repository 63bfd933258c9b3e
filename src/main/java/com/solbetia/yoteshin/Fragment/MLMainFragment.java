/*
 * Fragment that shows a horizontal strip of languages above a child container holding one
 * language's movie list. On creation it first puts a MovieListFragment for its own arguments into
 * framlayout_ml_main. Then, if the network is up, it posts a get_language request and fills the
 * strip. One InterstitialAdView callback serves both that first show and later taps in the strip,
 * so a language tap swaps the child list in place rather than stacking screens. Its arguments must
 * hold position, type, id and title.
 */
package com.solbetia.yoteshin.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solbetia.yoteshin.Adapter.ListLanguageAdapter;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.LanguageList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.API;
import com.solbetia.yoteshin.Util.Constant_Api;
import com.solbetia.yoteshin.Util.Method;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The strip of all languages with the tapped one selected, and that language's movies below it;
 * a tap on another language in the strip shows its movies instead.
 */
public class MLMainFragment extends Fragment {

    private RecyclerView recyclerView;
    private List<LanguageList> languageLists;
    private Method method;
    /**
     * Shared by Method, the strip adapter and the first direct call; it only ever swaps the child
     * list, never the activity's screens.
     */
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ml_main_fragment, container, false);
        languageLists = new ArrayList<>();

        interstitialAdView = new InterstitialAdView() {
            @Override
            public void position(int position, String type, String id, String title) {
                MovieListFragment fragment = new MovieListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("type", type);
                bundle.putString("title", title);
                fragment.setArguments(bundle);
                // Uses the child fragment manager and replace with no back-stack entry, so each
                // language tap swaps the list inside this screen and earlier languages are not
                // revisited with Back.
                getChildFragmentManager().beginTransaction().replace(R.id.framlayout_ml_main, fragment, title).commitAllowingStateLoss();
            }
        };
        method = new Method(getActivity(), interstitialAdView);

        recyclerView = view.findViewById(R.id.recyclerView_ml_main);
        // Horizontal, so the languages form one scrolling row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Called directly, not through Method, so the list for the opening language appears at
        // once. It runs before the network check, so the child list is created even offline and
        // then does its own check.
        interstitialAdView.position(getArguments().getInt("position"), getArguments().getString("type"),
                getArguments().getString("id"), getArguments().getString("title"));

        if (method.isNetworkAvailable()) {
            language();
        } else {
            method.alertBox(getResources().getString(R.string.internet_connection));
        }
        return view;
    }

    private void language() {
        // The request is the API object's fields plus method_name, serialized to JSON,
        // Base64-encoded by API.toBase64 and posted as the single form field "data".
        JsonObject object = (JsonObject) new Gson().toJsonTree(new API());
        object.addProperty("method_name", "get_language");
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", API.toBase64(object.toString()));

        new AsyncHttpClient().post(Constant_Api.url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The answer arrives later; if the fragment has been detached by then, there is no
                // activity and the result is dropped.
                if (getActivity() != null) {
                    try {
                        // Expects the Constant_Api.tag member to be an array of languages; a
                        // missing key throws JSONException before the adapter is set, so the strip
                        // stays empty.
                        JSONArray jsonArray = new JSONObject(new String(responseBody)).getJSONArray(Constant_Api.tag);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            languageLists.add(new LanguageList(json.getString("language_id"), json.getString("language_name"), json.getString("language_bg")));
                        }
                        // The position argument is used as an index into this server list, so it
                        // must match the order the server returns; select marks that entry and
                        // scrollToPosition brings it into view.
                        int position = getArguments().getInt("position");
                        // "language_list" is the type each strip tap carries into the callback and
                        // on into the child MovieListFragment, where any type other than "genre"
                        // or "latest_button" loads by language id.
                        ListLanguageAdapter listLanguageAdapter = new ListLanguageAdapter(getActivity(), languageLists, "language_list", interstitialAdView, getArguments().getString("id"));
                        recyclerView.setAdapter(listLanguageAdapter);
                        listLanguageAdapter.select(position);
                        recyclerView.scrollToPosition(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
