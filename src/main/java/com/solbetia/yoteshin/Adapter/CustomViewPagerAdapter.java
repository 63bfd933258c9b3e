/*
 * Pager adapter that builds one slider page per movie, showing its large cover (loaded with Glide)
 * and its title. Pages are inflated on demand in instantiateItem and removed in destroyItem. The
 * page view itself serves as the key object, which isViewFromObject relies on. A tap first records
 * the movie through Method.recent with this adapter's DatabaseHandler. It then hands position,
 * type, id and title to Method.interstitialAdShow, which was built with the callback passed to the
 * constructor.
 */
package com.solbetia.yoteshin.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solbetia.yoteshin.DataBase.DatabaseHandler;
import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.MovieList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.Method;

import java.util.List;

/**
 * One slider page per movie, its cover and title; a tap records the movie as recent and opens it.
 */
public class CustomViewPagerAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Forwarded unchanged as the type argument of every tap.
     */
    private String type;
    private List<MovieList> movieLists;
    private DatabaseHandler db;
    private Method method;

    public CustomViewPagerAdapter(Activity activity, String type, List<MovieList> movieLists, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.type = type;
        this.movieLists = movieLists;
        // One handler per adapter, shared by the tap handlers of all pages.
        this.db = new DatabaseHandler(activity);
        this.method = new Method(activity, interstitialAdView);
    }

    @Override
    public int getCount() {
        return movieLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_view_pager_adapter, container, false);
        ImageView imageView = view.findViewById(R.id.imageView_custom_view_pager_adapter);
        TextView textView = view.findViewById(R.id.textView_custom_view_pager_adapter);

        Glide.with(activity)
                .load(movieLists.get(position).getMovie_cover_b())
                .placeholder(R.drawable.placeholder_portable)
                .into(imageView);
        textView.setText(movieLists.get(position).getMovie_title());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recent entry is written before the tap is passed on; Method.recent gets the
                // whole list and the position, not the single item.
                method.recent(db, movieLists, position);
                method.interstitialAdShow(position, type, movieLists.get(position).getId(), movieLists.get(position).getMovie_title());
            }
        });

        // PagerAdapter does not attach pages itself; the view must be added to the container here
        // and removed again in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
