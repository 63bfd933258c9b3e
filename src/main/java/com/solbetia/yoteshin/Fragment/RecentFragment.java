/*
 * Builds the recent screen in one pass inside onCreateView. It reads DatabaseHandler with the
 * "all" selector and hides the progress bar at once, because nothing is fetched over the network.
 * The grid gets a HomeMovieAdapter of type "recent" only when rows exist.
 */
package com.solbetia.yoteshin.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetia.yoteshin.Activity.MainActivity;
import com.solbetia.yoteshin.Adapter.HomeMovieAdapter;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.R;

import java.util.List;

/**
 * Grid of every recently opened movie from the local database, newest first.
 */
public class RecentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.list_fragment, container, false);
        // This needs arguments holding "title" and a MainActivity whose static toolbar is already
        // set; if either is missing, this line throws a NullPointerException.
        MainActivity.toolbar.setTitle(getArguments().getString("title"));

        List<MovieList> recentLists = new DatabaseHandler(getActivity()).getMovieRecent("all");

        rootView.findViewById(R.id.progressbar_list).setVisibility(View.GONE);
        TextView textView_noData = rootView.findViewById(R.id.textView_list);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // With no rows the adapter stays unset, so the grid is empty and AppTestBase.rows reports
        // 0 for it.
        if (recentLists.size() == 0) {
            textView_noData.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setAdapter(new HomeMovieAdapter(getActivity(), recentLists, "recent", MovieDetailFragment.open(getActivity())));
            recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down));
        }
        return rootView;
    }
}
