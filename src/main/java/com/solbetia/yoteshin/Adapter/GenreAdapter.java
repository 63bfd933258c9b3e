/*
 * RecyclerView adapter that shows each genre as a tile with its thumbnail and name.
 * onCreateViewHolder inflates genre_adapter, and the ViewHolder caches the image and text views.
 * onBindViewHolder fills those views and sets a tap handler. A tap forwards the bound position,
 * the source string given at construction, the genre's gid and its name to
 * Method.interstitialAdShow. That Method holds the InterstitialAdView passed to the constructor.
 */
package com.solbetia.yoteshin.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.GenreList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.Method;

import java.util.List;

/**
 * Grid of genre tiles; a tap passes the genre id and name to the ad-then-open flow.
 */
public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.ViewHolder> {

    private Activity activity;
    private List<GenreList> genreLists;
    /**
     * Forwarded unchanged as the type argument of every tap.
     */
    private String source;
    private Method method;

    public GenreAdapter(Activity activity, List<GenreList> genreLists, String source, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.genreLists = genreLists;
        this.source = source;
        this.method = new Method(activity, interstitialAdView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.genre_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // For a recycled holder, the new Glide request replaces any earlier one on the same
        // ImageView, and the placeholder shows until the thumbnail arrives.
        Glide.with(activity)
                .load(genreLists.get(position).getGenre_image_thumb())
                .placeholder(R.drawable.placeholder_portable)
                .into(holder.imageView);
        holder.textView.setText(genreLists.get(position).getGenre_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.interstitialAdShow(position, source, genreLists.get(position).getGid(), genreLists.get(position).getGenre_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so the count follows any change the caller makes and notifies.
        return genreLists.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView_genre_adapter);
            textView = itemView.findViewById(R.id.textView_genre_adapter);
        }
    }
}
