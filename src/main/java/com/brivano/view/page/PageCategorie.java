/*
 * Shows the API's categories in a grid and reports a tap to the listener given to setOnEvent. load
 * fetches them through WsApi.async and, on success, replaces the adapter's list and redraws it;
 * failures are only printed. The adapter keeps the selected ID and marks the matching cell, and
 * the column count comes from a string resource at construction and on each configuration change.
 */
package com.brivano.view.page;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.brivano.utils.WsApi;
import com.radios.radiolib.objet.Categorie;

import java.util.ArrayList;
import java.util.List;

/**
 * The category page: the API's categories as a grid; a tap selects one.
 */
public class PageCategorie {

    public interface OnEvent {
        void onCategorieSelected(Categorie categorie);
    }

    public class CategorieSelection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts at 0, so no cell shows as selected before a tap unless some category has ID 0.
         */
        public int selectedCategorieId = 0;
        private final List<Categorie> categories = new ArrayList<>();

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // cell layout's root must be a TextView, since onBindViewHolder casts itemView to one.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_categorie, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Categorie categorie = categories.get(position);
            TextView cell = (TextView) holder.itemView;
            cell.setText(categorie.NOM);
            cell.setSelected(categorie.ID == selectedCategorieId);
            // The listener is set again on every bind so it refers to the category now at this
            // position; setOnEvent must have been called before the first tap.
            cell.setOnClickListener(v -> {
                selectedCategorieId = categorie.ID;
                onEvent.onCategorieSelected(categorie);
            });
        }
    }

    public final CategorieSelection rvCategorieSelection = new CategorieSelection();
    private final View root;
    private final MainActivity activity;
    private final RecyclerView rvCategorie;
    private OnEvent onEvent;

    public PageCategorie(View root, MainActivity activity) {
        this.root = root;
        this.activity = activity;
        rvCategorie = root.findViewById(R.id.rv_categorie);
        rvCategorie.setAdapter(rvCategorieSelection);
        onConfigurationChanged(activity.getResources().getConfiguration());
    }

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }

    public void setDisplayed(boolean displayed) {
        root.setVisibility(displayed ? View.VISIBLE : View.GONE);
        activity.checkDisplayBordelTop(displayed);
    }

    public void load() {
        WsApi.async(activity, activity.api::getCategories, categories -> {
            rvCategorieSelection.categories.clear();
            rvCategorieSelection.categories.addAll(categories);
            rvCategorieSelection.notifyDataSetChanged();
        }, Exception::printStackTrace);
    }

    public void onConfigurationChanged(Configuration configuration) {
        // The resource must hold a whole number or parseInt throws; a new GridLayoutManager is set
        // each time so a new configuration can give a different column count.
        rvCategorie.setLayoutManager(new GridLayoutManager(activity,
                Integer.parseInt(activity.getString(R.string.gridview_nb_case_categorie_selection))));
    }
}
