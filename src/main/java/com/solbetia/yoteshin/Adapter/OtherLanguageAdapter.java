/*
 * Builds a vertical list of language sections, each with a title, a button and a horizontal strip
 * of that language's movies. Every bind sets up the strip's RecyclerView with a new horizontal
 * LinearLayoutManager and a new HomeMovieAdapter over the section's getMovieLists. Movie taps
 * inside a strip therefore go through HomeMovieAdapter with the fixed source "other_list". The
 * section button instead sends the section's language id and name, with this adapter's own source,
 * to Method.interstitialAdShow.
 */
package com.solbetia.yoteshin.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.OtherLanguageList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.Method;

import java.util.List;

public class OtherLanguageAdapter extends RecyclerView.Adapter<OtherLanguageAdapter.ViewHolder> {

    private Activity activity;
    private String source;
    private List<OtherLanguageList> otherLanguageLists;
    /**
     * Kept so it can be handed to each inner HomeMovieAdapter, which builds its own Method from
     * it.
     */
    private InterstitialAdView interstitialAdView;
    private Method method;

    public OtherLanguageAdapter(Activity activity, List<OtherLanguageList> otherLanguageLists, String source, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.source = source;
        this.otherLanguageLists = otherLanguageLists;
        this.interstitialAdView = interstitialAdView;
        this.method = new Method(activity, interstitialAdView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.other_language_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.textView.setText(otherLanguageLists.get(position).getLanguage_name());

        // A new layout manager is attached on each bind, replacing the one a recycled holder
        // carried. Nested scrolling and focus are turned off so the inner strip does not join the
        // outer list's vertical scrolling or take focus.
        holder.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.interstitialAdShow(position, source, otherLanguageLists.get(position).getLanguage_id(), otherLanguageLists.get(position).getLanguage_name());
            }
        });

        // For an empty list the adapter is removed, so a recycled holder shows no strip from a
        // previous section.
        if (otherLanguageLists.get(position).getMovieLists().size() != 0) {
            // The source "other_list" is fixed here, so taps on movies in any strip report it
            // instead of this adapter's own source.
            HomeMovieAdapter homeMovieAdapter = new HomeMovieAdapter(activity, otherLanguageLists.get(position).getMovieLists(), "other_list", interstitialAdView);
            holder.recyclerView.setAdapter(homeMovieAdapter);
        } else {
            holder.recyclerView.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        return otherLanguageLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private Button button;
        private RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView_oth_lag_adapter);
            button = itemView.findViewById(R.id.button_oth_lag_adapter);
            recyclerView = itemView.findViewById(R.id.recyclerView_oth_lag_adapter);
        }
    }
}
