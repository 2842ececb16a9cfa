/*
 * Shows the radios in a RecyclerView and reloads them through WsApi on a background thread,
 * keeping the search text and category between reloads. Each load takes a new generation number,
 * so only the newest answer or failure reaches the list and its views, and older answers are
 * dropped. A loaded answer replaces the list, takes each like flag from MyBddParam, saves the
 * answer, sets the progress, refresh and empty views, and passes the answer on to the listener.
 * The current radio drives next and previous navigation and the play and buffering markers in each
 * cell.
 */
package com.brivano.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivano.objet.JsonData;
import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.brivano.utils.MyBddParam;
import com.brivano.utils.WsApi;
import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of radios, loaded from the API for the country, search text, category and sort.
 */
public class ListViewRadio extends MyRecyclerView {

    /**
     * Callbacks from the list to its host, set with setOnEventListener; onBindViewHolder wires the
     * cell, like and long-press taps to them.
     */
    public interface OnEventRecycleView {
        void OnGetData(JsonData jsonData);
        void onClickRadio(UneRadio uneRadio);
        void onLongClickRadio(UneRadio pRadio);
        void revertLike(UneRadio uneRadio);
    }

    /** The list's loader: what the next load asks the API for. */
    public class WrapperRadios {
        private String codePays;
        private String text = "";
        private int categorieId = 0;
        /**
         * Counts the loads started; an answer is applied only while its number is still the
         * latest, so a slow earlier answer never overwrites a later one.
         */
        private int generation = 0;

        public void setCodePays(String codePays) {
            this.codePays = codePays;
        }

        private void load() {
            // The filters are copied to locals before the thread starts, so a change made during
            // the call only affects the next load; sortBy and orderBy are read from the activity
            // when the call runs. Example: load 1 and then load 2 start, and load 1 answers last;
            // its asked is 1 while generation is 2, so its answer is ignored.
            int asked = ++generation;
            String pays = codePays, search = text;
            int categorie = categorieId;
            WsApi.async(activity, () -> api.getRadios(pays, search, categorie, activity.sortBy, activity.orderBy), data -> {
                if (asked == generation) {
                    loaded(data);
                }
            }, e -> {
                // A failure of the newest load stops the spinners and shows the refresh icon,
                // whose tap reloads; the radios already shown stay as they were.
                if (asked == generation) {
                    swipeRefresh.setRefreshing(false);
                    progressBarFirstLoad.setVisibility(View.GONE);
                    ivRefresh.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public final WrapperRadios wr = new WrapperRadios();
    private final MainActivity activity;
    private final MyBddParam myBddParam;
    private final WsApi api;
    private final SwipeRefreshLayout swipeRefresh;
    private final View progressBarFirstLoad;
    private final View ivRefresh;
    private final View tvNoRadios;
    private final List<UneRadio> radios = new ArrayList<>();
    /**
     * Starts as an empty radio, so id comparisons have an object to use before any radio is
     * chosen.
     */
    private UneRadio radioEnCours = new UneRadio();
    private OnEventRecycleView onEvent;

    public ListViewRadio(Activity activity, MyBddParam myBddParam, ParamGestionApp paramGestionApp, String typeRadio, String codePays,
                         SwipeRefreshLayout swipeRefresh, View progressBarFirstLoad, View ivRefresh, RecyclerView recyclerView, View tvNoRadios) {
        this.activity = (MainActivity) activity;
        this.myBddParam = myBddParam;
        this.api = new WsApi(activity, typeRadio, myBddParam.getIdentifiant(activity));
        this.swipeRefresh = swipeRefresh;
        this.progressBarFirstLoad = progressBarFirstLoad;
        this.ivRefresh = ivRefresh;
        this.tvNoRadios = tvNoRadios;
        wr.setCodePays(codePays);
        // A tap repeats the load with the filters already set.
        ivRefresh.setOnClickListener(v -> reload());
    }

    /**
     * Runs on the main thread through WsApi.async, and replaces the list rather than appending to
     * it.
     */
    private void loaded(JsonData data) {
        radios.clear();
        radios.addAll(data.radios);
        for (UneRadio radio : radios) {
            // Like flags come from the local database, not from the answer, so they carry over
            // from one load to the next.
            radio.LIKE = myBddParam.isLike(radio.getId());
        }
        swipeRefresh.setRefreshing(false);
        progressBarFirstLoad.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.GONE);
        tvNoRadios.setVisibility(radios.isEmpty() ? View.VISIBLE : View.GONE);
        // Saves the last answer so that getJsonData can read it back.
        myBddParam.setJsonData(data);
        notifyDataSetChanged();
        if (onEvent != null) {
            onEvent.OnGetData(data);
        }
    }

    public void reload() {
        wr.load();
    }

    /**
     * Only the search text changes; the category stays as it was.
     */
    public void reload(String text) {
        wr.text = text;
        wr.load();
    }

    public void reload(int categorieId) {
        wr.categorieId = categorieId;
        wr.load();
    }

    public void reload(String text, int categorieId) {
        wr.text = text;
        wr.categorieId = categorieId;
        wr.load();
    }

    public void setOnEventListener(OnEventRecycleView onEvent) {
        this.onEvent = onEvent;
    }

    public UneRadio getRadioEnCours() {
        return radioEnCours;
    }

    public void setRadioEnCours(UneRadio radio) {
        radioEnCours = radio;
    }

    /**
     * Matches by id, not by reference, so the current radio is found again after a reload builds
     * new objects; gives -1 when it is not in the list.
     */
    private int indexEnCours() {
        for (int i = 0; i < radios.size(); i++) {
            if (radios.get(i).getId() == radioEnCours.getId()) {
                return i;
            }
        }
        return -1;
    }

    public UneRadio getNextRadio() {
        // Wraps past the end: with 5 radios, index 4 gives 0, and a current radio that is not
        // listed (-1) gives the first. Expects at least one radio loaded.
        return radios.get((indexEnCours() + 1) % radios.size());
    }

    public UneRadio getPreviousRadio() {
        int index = indexEnCours();
        // An absent radio is treated as index 0, so it gives the last radio: with 5 radios, (0 - 1
        // + 5) % 5 = 4.
        return radios.get(((index < 0 ? 0 : index) - 1 + radios.size()) % radios.size());
    }

    public UneRadio findRadio(String title) throws Exception {
        for (UneRadio radio : radios) {
            // Case-insensitive substring match; the first match in list order is returned.
            if (radio.getNom().toLowerCase().contains(title.toLowerCase())) {
                return radio;
            }
        }
        // Throws rather than returning null when no name matches.
        throw new Exception("No radio named " + title);
    }

    public void onConfigurationChanged(Configuration configuration) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_radio, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UneRadio radio = radios.get(position);
        View cell = holder.itemView;
        ((TextView) cell.findViewById(R.id.nom_radio)).setText(radio.getNom());
        ((TextView) cell.findViewById(R.id.tv_libelle)).setText(radio.VILLE);
        ImageView like = cell.findViewById(R.id.iv_like);
        like.setImageResource(radio.LIKE ? R.mipmap.like_on : R.mipmap.like);
        like.setOnClickListener(v -> onEvent.revertLike(radio));
        // Only the current radio's cell takes the player state; the others use 2, which shows
        // neither marker. State 0 shows the play icon and 1 the buffering text.
        int etat = radio.getId() == radioEnCours.getId() ? activity.mGestionRadio.getEtatCourant() : 2;
        cell.findViewById(R.id.iv_bt_play).setVisibility(etat == 0 ? View.VISIBLE : View.GONE);
        cell.findViewById(R.id.tv_buffering).setVisibility(etat == 1 ? View.VISIBLE : View.GONE);
        cell.setOnClickListener(v -> onEvent.onClickRadio(radio));
        cell.setOnLongClickListener(v -> {
            onEvent.onLongClickRadio(radio);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }
}
