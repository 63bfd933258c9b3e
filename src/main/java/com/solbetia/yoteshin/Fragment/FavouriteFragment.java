/*
 * Shows the favourites stored by DatabaseHandler in a three-column grid. The list comes from the
 * local database with no network call, so the progress bar is hidden at once. The
 * InterstitialAdView callback given to Method and the adapter opens MovieDetailFragment for a
 * chosen movie. When an Events.Favourite arrives on GlobalBus, the list is read again from the
 * database and the grid is rebuilt.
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

import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.Adapter.HomeMovieAdapter;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.Events;
import com.solbetia.yoteshin.Util.GlobalBus;
import com.solbetia.yoteshin.Util.Method;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FavouriteFragment extends Fragment {

	private RecyclerView recyclerView;
	private HomeMovieAdapter favouriteAdapter;
	private ProgressBar progressBar;
	private Method method;
	private TextView textView_noData; 
	private LayoutAnimationController animation;
	private List<MovieList> favouriteLists;
	private InterstitialAdView interstitialAdView;
	private DatabaseHandler db;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.list_fragment, container,false);
		// Registering here and unregistering in onDestroyView keeps one registration per created
		// view; EventBus throws if the same object registers twice.
		GlobalBus.getBus().register(this);
		MainActivity.toolbar.setTitle(getResources().getString(R.string.favorite));
		
		db = new DatabaseHandler(getActivity());
		favouriteLists = db.getMovieFav();

		// Builds the detail screen from the given id, type, title and grid position. It adds the
		// screen over framlayout_main instead of replacing this one, and back-stacks it under the
		// title, so Back returns to this list.
		interstitialAdView = new InterstitialAdView() {
			@Override
			public void position(int pos, String type, String id, String title) {
				MovieDetailFragment fragment = new MovieDetailFragment();
				Bundle bundle=new Bundle();
				bundle.putString("id", id);
				bundle.putString("type", type);
				bundle.putString("title", title);
				bundle.putInt("position", pos);
				fragment.setArguments(bundle);

				// commitAllowingStateLoss lets the transaction run even after the activity has
				// saved its state, but the transaction can then be lost when that state is
				// restored.
				getActivity().getSupportFragmentManager().beginTransaction().
				add(R.id.framlayout_main, fragment, title).addToBackStack(title).commitAllowingStateLoss();
			}
		};

		method = new Method(getActivity(),interstitialAdView);
		animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

		progressBar = rootView.findViewById(R.id.progressbar_list);
		textView_noData = rootView.findViewById(R.id.textView_list);
		recyclerView = rootView.findViewById(R.id.recyclerView_list);
		recyclerView.setHasFixedSize(true);
		GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
		recyclerView.setLayoutManager(mLayoutManager);

		progressBar.setVisibility(View.GONE);
		setData();
		return rootView;	 
	}

	/**
	 * An empty list shows the no-data text and detaches the old adapter, so no removed rows stay.
	 */
	private void setData(){

		if(favouriteLists.size()==0){
			textView_noData.setVisibility(View.VISIBLE);
			recyclerView.setAdapter(null);
		}else{
			textView_noData.setVisibility(View.GONE);
			favouriteAdapter = new HomeMovieAdapter(getActivity(),favouriteLists,"favorites",interstitialAdView);
			recyclerView.setAdapter(favouriteAdapter);
			recyclerView.setLayoutAnimation(animation);
		}
	}

	/**
	 * Runs on the posting thread, which is greenrobot's default mode, and it touches views, so the
	 * event has to be posted from the main thread.
	 */
	@Subscribe
	public void getNotify(Events.Favourite favourite){
		if(favourite!=null){
			db = new DatabaseHandler(getActivity());
			// Clearing first empties the list object that the current adapter still holds, before
			// the field is pointed at the fresh list.
			favouriteLists.clear();
			favouriteLists = db.getMovieFav();
			setData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		GlobalBus.getBus().unregister(this);
	}
}
