/*
 * Lists LanguageList names as cards and highlights one selected row. row_index holds the
 * selection, which is set either by a tap on a card or by select from outside. Each change calls
 * notifyDataSetChanged, so every visible row is rebound and recoloured. Taps also forward the
 * language id and name, with this adapter's source, to Method.interstitialAdShow.
 */
package com.solbetia.yoteshin.Adapter;

import android.app.Activity;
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

public class ListLanguageAdapter extends RecyclerView.Adapter<ListLanguageAdapter.ViewHolder> {

    private Activity activity;
    private Method method;
    private String source, id;
    /**
     * Index of the highlighted row, where -1 means none. While it stays -1, rows keep the colours
     * from the list_language_adapter layout.
     */
    private int row_index = -1;
    private List<LanguageList> languageLists;

    public ListLanguageAdapter(Activity activity, List<LanguageList> languageLists, String source, InterstitialAdView interstitialAdView, String id) {
        this.activity = activity;
        this.method = new Method(activity, interstitialAdView);
        this.source = source;
        this.id = id;
        this.languageLists = languageLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_language_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.textView.setText(languageLists.get(position).getLanguage_name());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is recorded and all rows are rebound before interstitialAdShow is
                // called.
                row_index = position;
                notifyDataSetChanged();

                method.interstitialAdShow(position, source, languageLists.get(position).getLanguage_id(), languageLists.get(position).getLanguage_name());
            }
        });

        // Both branches set the card and text colours because holders are recycled, so a row that
        // was once highlighted must be reset when another row is chosen. For example, after a tap
        // on position 2, row 2 gets the toolbar colour with white text, and rows 0, 1 and 3 get
        // white with black text.
        if (row_index > -1) {
            if (row_index == position) {
                holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.toolbar));
                holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.white));
                holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }

    }

    @Override
    public int getItemCount() {
        return languageLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView_list_lag_adapter);
            cardView = itemView.findViewById(R.id.cardView_list_lag_adapter);
        }
    }

    /**
     * Lets the caller mark a row without a tap; for example, select(0) highlights the first entry.
     * No ad call is made from here.
     */
    public void select(int index) {
        this.row_index = index;
        notifyDataSetChanged();
    }
}
