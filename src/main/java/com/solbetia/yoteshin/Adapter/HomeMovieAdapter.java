/*
 * Binds a list of MovieList items to cards that show a thumbnail, a language label, a title and a
 * rating, one card per list entry. Each card is inflated from home_movie_adapter, its views are
 * looked up once in ViewHolder, and onBindViewHolder fills them from the item at the bound
 * position. A tap on the thumbnail hands the list and position to the shared Method helper. It
 * calls recent with the DatabaseHandler first, then interstitialAdShow with this adapter's source
 * string. The InterstitialAdView and source given to the constructor therefore decide what a tap
 * leads to.
 */
package com.solbetia.yoteshin.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.Method;

import java.util.List;

public class HomeMovieAdapter extends RecyclerView.Adapter<HomeMovieAdapter.ViewHolder> {

    private Activity activity;
    private List<MovieList> movieLists;
    /**
     * Passed unchanged to interstitialAdShow on each thumbnail tap.
     */
    private String source;
    private DatabaseHandler db;
    private Method method;


    public HomeMovieAdapter(Activity activity, List<MovieList> movieLists, String source, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.movieLists = movieLists;
        this.source = source;
        // One DatabaseHandler and one Method are created per adapter here and shared by every
        // click listener, rather than being built on each bind.
        this.db = new DatabaseHandler(activity);
        this.method = new Method(activity, interstitialAdView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_movie_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        Glide.with(activity)
                .load(movieLists.get(position).getMovie_thumbnail_s())
                .placeholder(R.drawable.placeholder_portable)
                .into(holder.imageView);

        holder.textView_lagName.setText(movieLists.get(position).getLanguage_name());
        holder.textView_name.setText(movieLists.get(position).getMovie_title());
        // getRate_avg must be a numeric string, because it is parsed for the star widget and also
        // shown raw in the text. For example, an average of "4.5" with a total of "12" gives 4.5
        // stars and "(4.5/12)".
        holder.ratingView.setRating(Float.parseFloat(movieLists.get(position).getRate_avg()));
        holder.textView_rating.setText("(" + movieLists.get(position).getRate_avg() + "/" + movieLists.get(position).getTotal_rate() + ")");

        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the right-hand corners are rounded, by 40 px each. If getLanguage_bg is not a colour
        // that Color.parseColor accepts, the exception is logged and the label keeps the
        // background it already had.
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(movieLists.get(position).getLanguage_bg()));
            gradientDrawable.setCornerRadii(new float[]{0, 0, 40, 40, 40, 40, 0, 0});
            holder.textView_lagName.setBackground(gradientDrawable);
        } catch (Exception e) {
            Log.d("error_show", e.toString());
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.recent(db, movieLists, position);
                method.interstitialAdShow(position, source, movieLists.get(position).getId(), movieLists.get(position).getMovie_title());
            }
        });

    }

    @Override
    public int getItemCount() {
        return movieLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView_name, textView_lagName, textView_rating;
        private RatingView ratingView;
        private RoundedImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView_home_movie_adapter);
            ratingView = itemView.findViewById(R.id.ratingBar_home_movie_adapter);
            textView_lagName = itemView.findViewById(R.id.textView_lag_home_movie_adapter);
            textView_name = itemView.findViewById(R.id.textView_name_home_movie_adapter);
            textView_rating = itemView.findViewById(R.id.textView_rating_home_movie_adapter);

        }
    }
}
