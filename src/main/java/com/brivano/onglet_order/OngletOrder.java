/*
 * Fills a container with sort tabs and shows or hides it from the sort button. A tab stores the
 * sort field and direction on the activity and in MyBddParam, reloads the radio list, which reads
 * them from the activity, and hides the tabs. Every change of the tabs' visibility is followed by
 * the activity's banner check, since canDisplayBanner refuses while the tabs are open. An optional
 * partner tab can be added at the end of the row.
 */
package com.brivano.onglet_order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

/**
 * The sort choice: the sort button opens and closes the row of sort tabs; a tab sorts the list.
 */
public class OngletOrder {
    private final MainActivity activity;
    private final ViewGroup msrv;
    private final View llSortBy;
    private TextView partenaire;

    public OngletOrder(Activity activity, View msrv, View llSortBy) {
        this.activity = (MainActivity) activity;
        this.msrv = (ViewGroup) msrv;
        this.llSortBy = llSortBy;
        llSortBy.setOnClickListener(v -> {
            // Toggles the tabs; the banner check must follow, because canDisplayBanner depends on
            // the result.
            msrv.setVisibility(msrv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            this.activity.checkDisplayBanner();
        });
        // The row follows the order of these calls: name ascending, likes descending, date
        // descending.
        addTri(R.string.sort_by_name, "nom", "asc");
        addTri(R.string.ranking, "likes", "desc");
        addTri(R.string.sort_by_date, "date", "desc");
    }

    private void addTri(int libelle, String sortBy, String orderBy) {
        addOnglet(activity.getString(libelle), v -> {
            // The activity fields are set before reload because the list reads activity.sortBy and
            // orderBy when it builds the request.
            activity.sortBy = sortBy;
            activity.orderBy = orderBy;
            activity.myBddParam.setSortBy(sortBy);
            activity.myBddParam.setOrderBy(orderBy);
            activity.myListViewRadio.reload();
            msrv.setVisibility(View.GONE);
            activity.checkDisplayBanner();
        });
    }

    private TextView addOnglet(String libelle, View.OnClickListener onClick) {
        TextView onglet = (TextView) activity.getLayoutInflater().inflate(R.layout.elt_onglet_order, msrv, false);
        onglet.setText(libelle);
        onglet.setOnClickListener(onClick);
        msrv.addView(onglet);
        return onglet;
    }

    public boolean canDisplayBanner() {
        return msrv.getVisibility() != View.VISIBLE;
    }

    public void updateDisplayed() {
        // The sort button is hidden while the category bar is displayed.
        llSortBy.setVisibility(activity.barCategorie.isDisplayed() ? View.GONE : View.VISIBLE);
    }

    public void setAutoPromoPartenaire(Campagne campagne) {
        // Any earlier partner tab is removed first, so at most one stays; a null campagne only
        // removes it.
        msrv.removeView(partenaire);
        partenaire = null;
        if (campagne != null) {
            partenaire = addOnglet(campagne.TITRE, v -> activity.displayPopupPodcast(campagne));
        }
    }
}
