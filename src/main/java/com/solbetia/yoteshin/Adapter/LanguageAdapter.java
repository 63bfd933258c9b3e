/*
 * Shows each LanguageList entry as a coloured card with its name, inflated from language_adapter.
 * The card colour comes from the entry's getLanguage_bg string. Tapping a card sends the position,
 * this adapter's source and the language id and name to Method.interstitialAdShow, built from the
 * InterstitialAdView given to the constructor. No selection state is kept, so each bind depends
 * only on the entry at that position.
 */
package com.solbetia.yoteshin.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solbetia.yoteshin.InterFace.InterstitialAdView;
import com.solbetia.yoteshin.Item.LanguageList;
import com.solbetia.yoteshin.R;
import com.solbetia.yoteshin.Util.Method;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private Activity activity;
    private Method method;
    private String source;
    private List<LanguageList> languageLists;

    public LanguageAdapter(Activity activity, List<LanguageList> languageLists, String source, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.method = new Method(activity, interstitialAdView);
        this.source = source;
        this.languageLists = languageLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.language_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.textView.setText(languageLists.get(position).getLanguage_name());
        // getLanguage_bg must be a string that Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB".
        holder.cardView.setCardBackgroundColor(Color.parseColor(languageLists.get(position).getLanguage_bg()));
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method.interstitialAdShow(position, source, languageLists.get(position).getLanguage_id(), languageLists.get(position).getLanguage_name());
            }
        });

    }

    @Override
    public int getItemCount() {
        return languageLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView_language_adapter);
            cardView = itemView.findViewById(R.id.cardView_language_adapter);
        }
    }
}
