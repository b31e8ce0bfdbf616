/*
 * Lists name/value feature pairs in a RecyclerView, one row per map entry. The constructor
 * snapshots the map's entries into a list so positions are stable indices, and each bind writes
 * the entry's key and value into the row's two text views.
 */
package com.talvotra.app.ui.activity.game;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameFeatureRecyclerAdapter extends RecyclerView.Adapter<GameFeatureRecyclerAdapter.ViewHolder> {

    private final List<Map.Entry<String, String>> features;

    public GameFeatureRecyclerAdapter(Map<String, String> features) {
        // The ArrayList copy fixes row order to the map's iteration order at construction; later
        // changes to the map do not show up here.
        this.features = new ArrayList<>(features.entrySet());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_game_feature, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(
                features.get(position).getKey(),
                features.get(position).getValue()
        );
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_name);
            value = itemView.findViewById(R.id.txt_value);
        }

        /**
         * Both texts are set on every bind, so a recycled row never keeps a previous entry's text.
         */
        public void bindView(String nameText, String valueText) {
            name.setText(nameText);
            value.setText(valueText);
        }
    }
}
