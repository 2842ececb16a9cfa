/*
 * Shows the chosen category's name and asks the host for the category page on a tap, starting on
 * the default "all" category. checkDisplay decides the visibility from the keyboard, the category
 * page, the search text flag and the category, and every change is reported through isDisplayed.
 * catSelected is package-private so that BarSearch can read its ID.
 */
package com.brivano.view.bar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivano.russie.R;
import com.radios.radiolib.objet.Categorie;

/**
 * Shows the selected category; a tap asks for the category page.
 */
public class BarCategorie {

    public interface onEvent {
        void askDisplayPageCategorie();
        void isDisplayed(boolean displayed);
    }

    /**
     * Set by the host; while it is true the bar stays displayed.
     */
    public boolean hasTextInSearch = false;
    Categorie catSelected;
    private final View root;
    private final TextView tvCatSelected;
    private final onEvent onEvent;

    public BarCategorie(View root, Activity activity, onEvent onEvent) {
        this.root = root;
        this.onEvent = onEvent;
        tvCatSelected = root.findViewById(R.id.tv_cat_selected);
        setCatSelected(Categorie.createDefautAll(activity.getString(R.string.all)));
        root.setOnClickListener(v -> onEvent.askDisplayPageCategorie());
    }

    public void setCatSelected(Categorie categorie) {
        catSelected = categorie;
        tvCatSelected.setText(categorie.NOM);
    }

    public boolean isDisplayed() {
        return root.getVisibility() == View.VISIBLE;
    }

    public void setDisplayed(boolean displayed) {
        root.setVisibility(displayed ? View.VISIBLE : View.GONE);
        onEvent.isDisplayed(displayed);
    }

    /** Displayed while the keyboard or the category page is open, with search text, or a category chosen. */
    public void checkDisplay(boolean keyboard, boolean pageCategorie) {
        // Example: keyboard closed, page closed, no search text and category ID 0 hide the bar;
        // any one of them true, or a non-zero ID, shows it.
        setDisplayed(keyboard || pageCategorie || hasTextInSearch || catSelected.ID != 0);
    }
}
