/*
 * Feeds a paged movie grid in which the list entries are shown as movie cards and one extra row
 * after them holds a loading indicator. getItemCount reports one more than the list size,
 * getItemViewType marks the last position as the loading type, and onCreateViewHolder picks the
 * layout and holder from that type. Card sizes derive from Method.getScreenWidth, read once in the
 * constructor. A tap on a card calls recent and then interstitialAdShow on the shared Method
 * helper. hideHeader hides the loading bar through a static field in ProgressViewHolder.
 */
package com.solbetia.yoteshin.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class MovieAdapter extends RecyclerView.Adapter {

    /**
     * Values returned by getItemViewType and compared in onCreateViewHolder and onBindViewHolder,
     * so the two must stay distinct.
     */
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_ITEM = 1;
    private Activity activity;
    private List<MovieList> movieLists;
    private String source;
    private DatabaseHandler db;
    /**
     * Measured once at construction and never reassigned, so every card uses the same width.
     */
    private int columnWidth;
    private Method method;

    public MovieAdapter(Activity activity, List<MovieList> movieLists, String source, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.source = source;
        this.movieLists = movieLists;
        this.method = new Method(activity, interstitialAdView);
        this.db = new DatabaseHandler(activity);
        this.columnWidth = this.method.getScreenWidth();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.movie_adapter, parent, false);
            return new MovieAdapter.ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            return new MovieAdapter.ProgressViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The adapter has a raw type, so holders are cast only after the view type is checked. The
        // loading row needs no binding and falls through.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            final ViewHolder vItemHolder = (ViewHolder) holder;

            // The image and the overlay view get the same size: the full column width, and a
            // height of a third of it plus 80 px using integer division. For example, a width of
            // 1080 gives 1080 x 440.
            vItemHolder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 3 + 80));
            vItemHolder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth / 3 + 80));

            Glide.with(activity)
                    .load(movieLists.get(position).getMovie_thumbnail_s())
                    .placeholder(R.drawable.placeholder_portable)
                    .into(vItemHolder.imageView);

            vItemHolder.textView_lagName.setText(movieLists.get(position).getLanguage_name());
            vItemHolder.textView_name.setText(movieLists.get(position).getMovie_title());
            // getRate_avg must parse as a float; it is shown raw alongside getTotal_rate in the
            // text.
            vItemHolder.ratingView.setRating(Float.parseFloat(movieLists.get(position).getRate_avg()));
            vItemHolder.textView_rating.setText("(" + movieLists.get(position).getRate_avg() + "/" + movieLists.get(position).getTotal_rate() + ")");

            // Only the right-hand corners are rounded. A language_bg string that Color.parseColor
            // rejects is logged and leaves the label's background as it was.
            try {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(movieLists.get(position).getLanguage_bg()));
                gradientDrawable.setCornerRadii(new float[]{0, 0, 40, 40, 40, 40, 0, 0});
                vItemHolder.textView_lagName.setBackground(gradientDrawable);
            } catch (Exception e) {
                Log.d("error_show", e.toString());
            }

            vItemHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    method.recent(db, movieLists, position);
                    method.interstitialAdShow(position, source, movieLists.get(position).getId(), movieLists.get(position).getMovie_title());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The extra 1 is the loading row, which is present even when the list is empty; in that
        // case it is the only row shown.
        return movieLists.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView_name, textView_lagName, textView_rating;
        private RatingView ratingView;
        private RoundedImageView imageView;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView_movie_adapter);
            view = itemView.findViewById(R.id.view_movie_adapter);
            ratingView = itemView.findViewById(R.id.ratingBar_movie_adapter);
            textView_lagName = itemView.findViewById(R.id.textView_lag_movie_adapter);
            textView_name = itemView.findViewById(R.id.textView_name_movie_adapter);
            textView_rating = itemView.findViewById(R.id.textView_rating_movie_adapter);

        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * The field is static, so it holds the bar of the most recently created
         * ProgressViewHolder, and that bar is the one hideHeader hides.
         */
        public static ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Needs a loading row to have been created at least once, since the static field is set only
     * in the ProgressViewHolder constructor.
     */
    public void hideHeader() {
        ProgressViewHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * True only for the position just past the last movie; for example, position 10 in a list of
     * 10 movies.
     */
    private boolean isHeader(int position) {
        return position == movieLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

}
