/*
 * Asks the server for the genre list each time the view is created and shows the result in a
 * three-column grid; with no network it shows an alert instead. Genre sends one request, fills
 * genreLists from the reply and only then attaches a new GenreAdapter. The InterstitialAdView
 * callback given to Method and the adapter opens MovieListFragment for the chosen genre.
 */
package com.solbetia.yoteshin.Fragment;

import android.os.Bundle;
import android.util.Log;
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
import com.solbetia.yoteshin.Adapter.GenreAdapter;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.GenreList;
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

public class GenreFragment extends Fragment {

	private RecyclerView recyclerView;
	private GenreAdapter genreAdapter;
	private ProgressBar progressBar;
	private Method method;
	private TextView textView_noData_found;
	private List<GenreList> genreLists;
	private LayoutAnimationController animation;
	private InterstitialAdView interstitialAdView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.language_fragment, container,false);
		genreLists = new ArrayList<>();
		MainActivity.toolbar.setTitle(getResources().getString(R.string.genre));

		// MovieListFragment gets only id, type and title, with no position. It is added on top of
		// this screen and back-stacked under the title.
		interstitialAdView = new InterstitialAdView() {
			@Override
			public void position(int pos, String type, String id, String title) {

				MovieListFragment fragment = new MovieListFragment();
				Bundle bundle=new Bundle();
				bundle.putString("id", id);
				bundle.putString("type", type);
				bundle.putString("title", title);
				fragment.setArguments(bundle);
				getActivity().getSupportFragmentManager().beginTransaction().
				add(R.id.framlayout_main, fragment, title).addToBackStack(title).commitAllowingStateLoss();
			}
		};

		method = new Method(getActivity(),interstitialAdView);
		animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

		progressBar = rootView.findViewById(R.id.progressbar_language);
		textView_noData_found = rootView.findViewById(R.id.textView_language);
		recyclerView = rootView.findViewById(R.id.recyclerView_language);
		recyclerView.setHasFixedSize(true);
		GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
		recyclerView.setLayoutManager(mLayoutManager);

		// Without a connection no request is made and the grid stays empty; only the alert
		// appears.
		if(method.isNetworkAvailable()){
			Genre();
		}else{
			method.alertBox(getResources().getString(R.string.internet_connection));
			progressBar.setVisibility(View.GONE);
		}
		return rootView;
	}

	private void Genre(){
		// Clearing first stops a repeated call from appending a second copy of the genres.
		genreLists.clear();
		progressBar.setVisibility(View.VISIBLE);
		AsyncHttpClient client = new AsyncHttpClient();
		// The request body starts as the fields of a new API object, turned into a JSON tree by
		// Gson. method_name get_genres is added, and the result goes through API.toBase64 and is
		// sent as the single form field named data.
		JsonObject parameters = (JsonObject) new Gson().toJsonTree(new API());
		parameters.addProperty("method_name", "get_genres");
		RequestParams params = new RequestParams();
		params.put("data", API.toBase64(parameters.toString()));
		client.post(Constant_Api.url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The reply can arrive after the fragment has left its activity. getActivity is
				// then null and the reply is dropped, since building views and the adapter needs a
				// live activity.
				if(getActivity()!=null) {
					Log.d("Response", new String(responseBody));
					String res = new String(responseBody);
					try {
						JSONObject mainJson = new JSONObject(res);
						// The reply must be an object holding an array under the key
						// Constant_Api.tag. Each element needs gid, genre_name, genre_image and
						// genre_image_thumb; a missing key throws JSONException.
						JSONArray jsonArray = mainJson.getJSONArray(Constant_Api.tag);
						JSONObject objJson;
						for (int i = 0; i < jsonArray.length(); i++) {
							objJson = jsonArray.getJSONObject(i);

							String gid = objJson.getString("gid");
							String gname = objJson.getString("genre_name");
							String gimage = objJson.getString("genre_image");
							String gimage_thumb = objJson.getString("genre_image_thumb");

							genreLists.add(new GenreList(gid,gname,gimage,gimage_thumb));
						}

						if (genreLists.size() == 0) {
							textView_noData_found.setVisibility(View.VISIBLE);
						} else {
							textView_noData_found.setVisibility(View.GONE);
							genreAdapter = new GenreAdapter(getActivity(), genreLists, "genre",interstitialAdView);
							recyclerView.setAdapter(genreAdapter);
							recyclerView.setLayoutAnimation(animation);
						}
						progressBar.setVisibility(View.GONE);
					} catch (JSONException e) {
						e.printStackTrace();
						progressBar.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
								  Throwable error) {
				// A failed request only hides the progress bar; no message is shown and the grid
				// is left unchanged.
				progressBar.setVisibility(View.GONE);
			}
		});
	}
}
