/*
 * Wires the add-radio form: the privacy link switches the menu to the privacy page, and the add
 * button checks the trimmed name, sends name and URL through WsApi.async, then clears both fields
 * with a success toast, or shows an error toast on failure.
 */
package com.brivano.view.page;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.brivano.utils.WsApi;
import com.brivano.view.bar.BarMenu;

/**
 * The form that submits a radio (name and stream URL) to the API.
 */
public class PageAjout {

    public PageAjout(View root, MainActivity activity) {
        EditText etNom = root.findViewById(R.id.et_nom_radio);
        EditText etUrl = root.findViewById(R.id.et_url_flux);
        root.findViewById(R.id.tv_text_privacy).setOnClickListener(v -> activity.barMenu.setPageActive(BarMenu.Page.PRIVACY_AJOUT));
        root.findViewById(R.id.bt_ajouter).setOnClickListener(v -> {
            String nom = etNom.getText().toString().trim();
            // A name made only of spaces trims to empty, so it is refused with a toast and nothing
            // is sent; the URL is never checked, so an empty one is still sent.
            if (nom.isEmpty()) {
                Toast.makeText(activity, R.string.nom_de_la_radio, Toast.LENGTH_SHORT).show();
                return;
            }
            WsApi.async(activity, () -> {
                activity.api.addRadio(nom, etUrl.getText().toString().trim());
                return nom;
            }, sent -> {
                etNom.setText("");
                etUrl.setText("");
                Toast.makeText(activity, R.string.demande_envoye, Toast.LENGTH_SHORT).show();
            }, e -> Toast.makeText(activity, R.string.erreur_ajout, Toast.LENGTH_SHORT).show());
        });
    }
}
