/*
 * Runs the main screen of a radio-streaming app. onCreate builds the pages, bars, radio list, ad
 * manager, in-app purchase helper and shared player, then wires their callbacks to this activity.
 * Taps from the list, the player page and the search and category bars go through playRadio,
 * stopPlayback and togglePlayback, which drive the player. Player events then update the state
 * held in mGestionRadio and call refreshPlayerDisplay to redraw the player page, the floating
 * player and the ad banners. Stored settings in myBddParam (night mode, country, sort, ads
 * removed) are read at startup and written back by the callbacks.
 */
package com.brivano.russie;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brivano.adapter.ListViewRadio;
import com.brivano.gcm.GcmInstanceIDListenerService;
import com.brivano.objet.JsonData;
import com.brivano.onglet_order.OngletOrder;
import com.brivano.utils.GestionRadio;
import com.brivano.utils.MyBdd;
import com.brivano.utils.MyBddParam;
import com.brivano.utils.MyGestionApp;
import com.brivano.utils.MyPlayer;
import com.brivano.utils.WrapperSimilarRadios;
import com.brivano.utils.WsApi;
import com.brivano.view.bar.BarCategorie;
import com.brivano.view.bar.BarMenu;
import com.brivano.view.bar.BarSearch;
import com.brivano.view.bar.BarVille;
import com.brivano.view.include.FloatingPlayer;
import com.brivano.view.include.PopupPodcast;
import com.brivano.view.include.PopupRating;
import com.brivano.view.include.PopupRemoveAds;
import com.brivano.view.page.PageAjout;
import com.brivano.view.page.PageCategorie;
import com.brivano.view.page.PageHistorique;
import com.brivano.view.page.PageParam;
import com.brivano.view.page.PagePlayer;
import com.brivano.view.page.PagePrivacyPolicy;
import com.brivano.view.page.PageTimerAlarm;
import com.radios.radiolib.objet.Categorie;
import com.radios.radiolib.objet.EmissionOuRadio;
import com.radios.radiolib.objet.ObjAlarm;
import com.radios.radiolib.objet.Pays;
import com.radios.radiolib.objet.TabPays;
import com.radios.radiolib.objet.UneRadio;
import com.radios.radiolib.utils.MyMainActivity;
import com.radios.radiolib.utils.MyPlayerAbstract;
import com.radios.radiolib.wrapper.WrapperPays;
import com.ravencorp.ravenesslibrary.divers.MyFlurry;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.divers.MyInApp;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;
import com.ravencorp.ravenesslibrarycast.core.MyCast;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class MainActivity extends MyMainActivity {

    /**
     * onRequestPermissionsResult matches results that carry this code and, when fine location was
     * granted, asks barVille for a location.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1 ;
    public BarSearch barSearch ;
    public FloatingPlayer floatingPlayer ;
    public PageHistorique pageHistorique ;
    public PageAjout pageAjout ;
    /**
     * Null until onCreate builds it. The display helpers below dereference it without a check, so
     * they must not run before that point.
     */
    public PagePlayer pagePlayer = null ;
    public PageParam pageParam ;
    public BarMenu barMenu ;
    public PagePrivacyPolicy pagePrivacyPolicy ;
    public WsApi api ;
    public PageCategorie pageCategorie ;
    public BarCategorie barCategorie ;
    public PageTimerAlarm pageTimerAlarm ;
    public PopupRemoveAds  popupRemoveAds ;
    public PopupRating popupRating ;
    public BarVille barVille ;
    public MyFonts mf ;
    public GestionRadio mGestionRadio ;
    /**
     * Created on the first displayPopupPodcast call and reused on every later call.
     */
    public PopupPodcast popupPodcast = null ;
    /**
     * Null until onCreate creates it. Most playback and display helpers read the current radio
     * from it.
     */
    public ListViewRadio myListViewRadio = null ;
    public OngletOrder ongletOrder ;
    public MyGestionApp gestionApp ;
    public MyBddParam myBddParam ;
    /**
     * Loaded from stored settings in onCreate.
     */
    public ObjAlarm objAlarm = null ;

    /**
     * Shows its spinner from onCreate until the first list load settles. A swipe reloads the radio
     * list.
     */
    SwipeRefreshLayout swipeRefresh ;
    /**
     * Seeded from stored settings in onCreate, then replaced by each batch the radio list delivers
     * through OnGetData.
     */
    JsonData jsonData ;

    int nbLaunch ;
    private RecyclerView recyclerView;

    private LinearLayout grpdSettingLayout;
    private LinearLayout nativeInterLayout;
    private LinearLayout mainAdMiddleLayout ;
    private LinearLayout mainAdBottomLayout ;
    private LinearLayout mainAdTopLayout ;
    private AudioManager audioManager;

    /**
     * Guards checkDisplayBordelTop so its keyboard listener is installed at most once per activity
     * instance.
     */
    boolean keyboardListenerRegistered = false ;
    /**
     * Holds the stream title reported by the player. Empty means there is no title, and
     * updateTitleDisplay then shows only the radio name. Every stop or pause resets it to empty.
     */
    private String currentTitle = "" ;
    /**
     * Set when the ad manager asks for the remove-ads popup before myInApp exists. skuInAvaliable
     * shows the popup at that point and clears the flag.
     */
    boolean removeAdsPopupPending = false ;

    /**
     * Sort field and direction, loaded from stored settings in onCreate.
     */
    public String sortBy = "" ;
    public String orderBy = "" ;

    /**
     * Acts as the player page's play/pause button. In state 2 or 3 it plays the list's current
     * radio again; in any other state it stops playback.
     */
    private void togglePlayback() {
        UneRadio radio = myListViewRadio.getRadioEnCours() ;
        if(
            (mGestionRadio.getEtatCourant() == 2)
            || (mGestionRadio.getEtatCourant() == 3)
        ){
            // A failure while starting playback puts the radio state into error instead of
            // reaching the button handler.
            try {
                playRadio(radio);
            } catch (Exception e) {
                mGestionRadio.setError();
                e.printStackTrace();
            }
        }else{
            stopPlayback() ;
        }
    }

    /**
     * Maps a seek-bar position to a stream volume in proportion. With a seek max of 100 and a
     * stream max of 15, a position of 50 gives 50*15/100 = 7, since integer division rounds down.
     */
    private int toStreamVolume(int volume){
        int maxSeek = pagePlayer.seekBar_volume.getMax() ;
        return volume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / maxSeek ;
    }
    /**
     * Does the reverse of toStreamVolume. With the same maxima, a stream volume of 7 gives
     * 7*100/15 = 46, so a round trip can drift by a step.
     */
    private int toSeekBarVolume(int volume){
        return volume * pagePlayer.seekBar_volume.getMax() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Initialises Firebase, then fetches the messaging token asynchronously. Only a successful
     * fetch is forwarded, to the listener's sendRegistrationToServer. Any exception during setup
     * is printed and ignored, so startup continues without messaging.
     */
    private void initFirebaseMessaging() {
        try {
            GcmInstanceIDListenerService gcmListener = new GcmInstanceIDListenerService();
            gcmListener.initVar(this);

            FirebaseApp.initializeApp(this);
            FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(gcmListener::sendRegistrationToServer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the shared player and attaches cast and playback listeners. The callbacks use
     * pagePlayer, barMenu, myListViewRadio, mGestionRadio and pageTimerAlarm, so onCreate calls
     * this only after all of them exist.
     */
    private void setupPlayer() {
        player = MyPlayer.getInstance( this);
        player.initMyCast(pagePlayer.media_route_button, new MyCast.onEvent() {
            @Override
            public void showBtCast(boolean allowDisplay) {
                // After the cast button is shown or hidden, the player page resizes its buttons to
                // fit the new set.
                pagePlayer.ll_bt_cast.setVisibility(allowDisplay?View.VISIBLE:View.GONE);
                pagePlayer.resizeBt();
            }

            @Override
            public void onConnectedToCast(boolean connected) {
            }

            @Override
            public void onConnectedVolume(double volume) {
                // The cast volume arrives as a double and is truncated for the seek bar, so 42.9
                // becomes 42.
                pagePlayer.seekBar_volume.setProgress((int) volume);
            }

            @Override
            public void castAvaliable(boolean avaliable) {
                // Local playback is stopped when nothing is playing or when cast stops being
                // available. It keeps running only while playing with cast available.
                if ((!player.isPlaying()) || (! avaliable)) {
                    stopPlayback();
                }
            }

        }) ;

        player.addListener(new MyPlayerAbstract.OnPlayerListener() {

            @Override
            public void OnPlayerErrorListener(String error, boolean fromError) {
                Log.e("DEBUG", "Main:OnPlayerErrorListener:fromError=" + fromError + " error=" + error);
                // Only errors flagged fromError change state and the display. All other errors are
                // just logged.
                if (fromError) {
                    mGestionRadio.setError();
                    pagePlayer.myBuffering.stop();
                    myListViewRadio.notifyDataSetChanged();
                    refreshPlayerDisplay();

                    // After marking the error, fetches radios similar to the one that failed and
                    // offers them on the player page. A failed fetch is ignored.
                    WrapperSimilarRadios wr = new WrapperSimilarRadios(MainActivity.this, getString(R.string.type_radio)) ;
                    wr.setOnEventListenerCall(new WrapperSimilarRadios.OnEventDataReceived() {
                        @Override
                        public void OnGetData(JsonData jsonData) {
                            pagePlayer.setPropositionRadio(jsonData);
                        }

                        @Override
                        public void OnError(String msg) {

                        }
                    }) ;
                    wr.execute(myListViewRadio.getRadioEnCours()) ;
                }
            }

            @Override
            public void OnPlayerErrorListenerAdmin(String url) {

            }

            @Override
            public void OnPlayerPlayListener() {
                // updateDisplayPlay first marks the radio as buffering; setPlay right after
                // overrides that, so the final state is playing.
                updateDisplayPlay();
                mGestionRadio.setPlay();
                pagePlayer.myBuffering.stop();
                refreshPlayerDisplay();
            }

            @Override
            public void OnPlayerPauseListener() {
                // A pause leaves the same stopped state as a stop. It also refreshes the list so
                // the item highlight follows.
                mGestionRadio.setStop();
                pagePlayer.myBuffering.stop();
                myListViewRadio.notifyDataSetChanged();
                currentTitle = "" ;
                refreshPlayerDisplay();
            }

            @Override
            public void OnPlayerNextAsked() {
                try {
                    // Next, previous and find each take a radio from the list and play it.
                    // Failures are only printed.
                    UneRadio radio = myListViewRadio.getNextRadio() ;
                    playRadio(radio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnPlayerPreviousAsked() {
                try {
                    UneRadio radio = myListViewRadio.getPreviousRadio() ;
                    playRadio(radio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnPlayerFindAsked(String title) {
                try {
                    UneRadio radio = myListViewRadio.findRadio(title) ;
                    playRadio(radio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayerStreamFormat(String streamFormat) {

            }

            @Override
            public void OnPlayerStopListener() {
                currentTitle = "" ;
                mGestionRadio.setStop();
                refreshPlayerDisplay();
            }

            @Override
            public void OnPlayerBufferingListener(int nbPourcent) {
                // In state 2 or 0, buffering reports only stop the buffering animation. In any
                // other state, the percentage decides between playing and buffering.
                if( (mGestionRadio.getEtatCourant() == 2) || (mGestionRadio.getEtatCourant() == 0)){
                    if(pagePlayer.myBuffering.isBuffering()){
                        pagePlayer.myBuffering.stop();
                    }
                }else {
                    // Only a report above 70 counts as playing. A report of 71 calls setPlay,
                    // while exactly 70 keeps the buffering animation and state.
                    if (nbPourcent > 70) {
                        mGestionRadio.setPlay();
                        pagePlayer.myBuffering.stop();
                    } else {
                        pagePlayer.myBuffering.start();
                        mGestionRadio.setBuffering(null);
                    }
                    refreshPlayerDisplay();
                }
            }

            @Override
            public void OnPlayerInitPlayingListener(UneRadio uneRadio) {
                // updateDisplayPlay followed by setPlayForce leaves the radio marked as playing.
                // The new radio becomes the list's current one before the redraw, so the redraw
                // shows it.
                updateDisplayPlay();
                mGestionRadio.setPlayForce();
                myListViewRadio.setRadioEnCours(uneRadio);
                refreshPlayerDisplay();
                // Closes the ad manager's loading screen if one is open, and skips this while
                // gestionApp is not yet built.
                if(gestionApp != null){
                    if(gestionApp.myLoadingAbstract != null){
                        gestionApp.myLoadingAbstract.forceClose();
                    }
                }
                barMenu.startBlinking();
            }

            @Override
            public void OnPlayerInitNotPlayingListener() {

            }

            @Override
            public void OnPlayerTimerListener(int sec) {
                // The timer page always receives the seconds left. The menu bar shows the
                // countdown only while the player service reports an active timer, and shows an
                // empty string otherwise.
                pageTimerAlarm.pageTimer.setValueInSec(sec);
                if(player.mService.isTimerActivated()){
                    barMenu.setTimeTimer(pageTimerAlarm.pageTimer.getValueAff(sec));
                }else{
                    barMenu.setTimeTimer("");
                }
            }

            @Override
            public void OnPlayerTitleChangeListener(String title, boolean isPodcast) {
                // Stores the new title first, because updateTitleDisplay reads currentTitle to
                // choose what to show.
                currentTitle = title;
                updateTitleDisplay(isPodcast);
            }

            @Override
            public void OnPlayerServiceDuration(long currentDurationMs, long totalDurationMs) {

            }

            @Override
            public void OnPlayerServiceStreamChange(String format) {

            }

        });
    }

    /**
     * Hides the category page, shows the choice in the category bar and reloads the list filtered
     * by the selected category id. The banner is then rechecked, since the list content changed.
     */
    private void onCategorieSelected(Categorie categorie) {
        pageCategorie.setDisplayed(false);
        barCategorie.setCatSelected(categorie) ;
        if(myListViewRadio != null){
            myListViewRadio.reload(pageCategorie.rvCategorieSelection.selectedCategorieId);
            checkDisplayBanner() ;
        }
        barSearch.redrawCroix() ;
    }

    /**
     * Ads inside the list are turned off while the keyboard is open. When it closes, they come
     * back only in portrait. The menu bar hides while the keyboard is open, and the banners are
     * recomputed.
     */
    private void onKeyboardVisibilityChanged(boolean pVisibility) {
        if (pVisibility ) {
            myListViewRadio.setAdsAllowToBeDisplayed(false);
        }else{
            boolean allowDisplay = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            myListViewRadio.setAdsAllowToBeDisplayed(allowDisplay) ;
        }
        checkDisplayBanner();
        barSearch.refreshWhenClavier();
        barMenu.refreshWhenClavier() ;
        barMenu.setDisplayed(!pVisibility) ;
    }

    /**
     * Redraws every player view from the list's current radio and the state in mGestionRadio. It
     * then rechecks the banners and the buffering indicator, so it must run after any state
     * change.
     */
    private void refreshPlayerDisplay() {
        pagePlayer.refresh(
                myListViewRadio.getRadioEnCours(),
                mGestionRadio.getEtatCourant()
        );
        floatingPlayer.refresh(myListViewRadio.getRadioEnCours()) ;
        checkDisplayBanner() ;
        updateBufferingDisplay() ;
    }

    /**
     * Clears the title and sets the state to stopped before stopping the player. It then resets
     * the buffering animation, the list highlight, the player views and the menu blinking.
     */
    private void stopPlayback() {
        currentTitle = "" ;
        mGestionRadio.setStop();
        player.stop();
        pagePlayer.myBuffering.stop();
        myListViewRadio.notifyDataSetChanged();
        refreshPlayerDisplay();
        barMenu.stopBlinking() ;
    }

    /**
     * The buffering indicator may show in every state except 2.
     */
    private void updateBufferingDisplay() {
        pagePlayer.myBuffering.setAllowDisplay(
                mGestionRadio.getEtatCourant() != 2
        );
    }

    /**
     * With no stream title, the player page shows only the radio name and the floating player's
     * title is cleared. Otherwise both show the title. Either branch needs a current radio in the
     * list.
     */
    private void updateTitleDisplay(boolean isPodcast) {
        if(currentTitle.isEmpty()){
            pagePlayer.tv_nom_radio.setText(myListViewRadio.getRadioEnCours().getNom());
            pagePlayer.setTitre(myListViewRadio.getRadioEnCours().getNom(), "", isPodcast);
            floatingPlayer.setTitre("");
        }else{
            pagePlayer.tv_nom_radio.setText(myListViewRadio.getRadioEnCours().getNom());
            pagePlayer.setTitre(myListViewRadio.getRadioEnCours().getNom(), currentTitle, isPodcast);
            floatingPlayer.setTitre(currentTitle) ;
        }
        updateBufferingDisplay() ;
    }

    /**
     * Finds the first entry of permissions equal to pPermission and reads the matching
     * grantResults slot. For permissions [A, B] with results [denied, granted], asking for B gives
     * true. A permission that is absent, including from empty arrays, gives false.
     */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String pPermission) {
        boolean granted = false ;

        for(int i = 0; i < permissions.length; i++){
            if(pPermission.equals(permissions[i])){
                granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                break;
            }
        }

        return granted;
    }


    /**
     * The column count is parsed from a string resource, so a non-numeric value there throws
     * NumberFormatException.
     */
    public void InitListRadio() {
        recyclerView.setAdapter(myListViewRadio);
        recyclerView.setLayoutManager(new GridLayoutManager(this, Integer.parseInt(getString(R.string.gridview_nb_case))));
    }

    @Override
    public void checkDisplayBanner() {
        // Uses the current orientation and the live keyboard state.
        checkDisplayBanner(getResources().getConfiguration().orientation, KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this));
    }

    /**
     * Rechecks the category and city bars for the current keyboard state. On the first call it
     * also installs a keyboard listener that repeats that check when the keyboard opens or closes.
     */
    public void checkDisplayBordelTop( boolean pageCategorieDisplayed) {

        boolean keyboardDisplayed = KeyboardVisibilityEvent.INSTANCE.isKeyboardVisible(this);

        barCategorie.checkDisplay( keyboardDisplayed, pageCategorieDisplayed) ;
        barVille.checkCanDisplayed();

        //keyboard listener
        if(!keyboardListenerRegistered) {
            keyboardListenerRegistered = true;
            KeyboardVisibilityEvent.setEventListener(
                    MainActivity.this,
                    new KeyboardVisibilityEventListener() {
                        @Override
                        public void onVisibilityChanged( boolean isOpen) {
                            // When the keyboard closes, the category bar is checked as though the
                            // keyboard and the category page were both hidden.
                            if(!isOpen){
                                barCategorie.checkDisplay( false, false) ;
                            }
                            barVille.checkCanDisplayed();
                        }
                    });
        }
    }

    /**
     * Handles a tap on a list item. It closes the keyboard, then starts, restarts or stops
     * playback depending on the current state and which radio was tapped.
     */
    public void clickRadio(UneRadio uneRadio) {

        // The tap counts as an ad-manager action only when its params are loaded and audio ads are
        // disabled.
        if((gestionApp != null) && (gestionApp.getParamGestionApp() != null)) {
            if (!gestionApp.getParamGestionApp().AUDIO_ADS_ENABLED) {
                gestionApp.addAction();
            }
        }
        barSearch.closeKeyboard();

        // Ad entries in the list never affect playback, although the tap still closes the keyboard
        // and may count as an action.
        if(!uneRadio.isAd()) {
            // A new radio always plays, and any radio plays in state 2 or 3. Tapping the current
            // radio in any other state stops it and hides the floating player.
            if( (mGestionRadio.getEtatCourant() == 2)
                    || (mGestionRadio.getEtatCourant() == 3)
                    || (uneRadio.getId() != myListViewRadio.getRadioEnCours().getId())
            ){
                playRadio(uneRadio);
            }else{
                stopPlayback();
                floatingPlayer.setDisplayed(false);
            }
        }
    }

    /**
     * The popup is built with the campaign of the first call. Later calls show that same popup
     * again without passing their campaign to it.
     */
    public void displayPopupPodcast(Campagne campagne) {
        if(popupPodcast == null){
            popupPodcast = new PopupPodcast(this, campagne);
        }
        popupPodcast.show();
    }

    @Override
    public GestionApp getGestionApp() {
        return gestionApp;
    }

    @Override
    public MyRecyclerView getListView() {
        return myListViewRadio;
    }

    @Override
    public int getPopupInterruptMipmapCroixFermer() {
        return R.mipmap.close_spash ;
    }

    public void initCodePays(){
        // Used only by builds whose country code is ALL and that have no stored country. It
        // fetches the country list, picks the one matching the device locale, and falls back to
        // US. The list is then reloaded for that country and the menu bar, settings and search bar
        // are updated.
        if(getString(R.string.code_pays).equals("ALL") && myBddParam.getPaysSelected().CODE.isEmpty()){

            WrapperPays wr = new WrapperPays(api) ;
            wr.setOnEvent(new WrapperPays.OnEventDataReceived() {

                @Override
                public void OnError(String msg) {
                    // If the country list cannot be fetched, US is used and everything is reloaded
                    // just as for a successful match.
                    myBddParam.setPaysSelected(new Pays("US"));
                    myListViewRadio.wr.setCodePays(myBddParam.getPaysSelected().CODE);
                    myListViewRadio.reload() ;

                    barMenu.tv_code_pays.setText(myBddParam.getPaysSelected().CODE);
                    pageParam.setPaysSelected(myBddParam.getPaysSelected());
                    barSearch.setCodePays(myBddParam.getPaysSelected().CODE);
                }

                @Override
                public void OnGetData(TabPays tabPays) {
                    try {
                        myBddParam.setPays(tabPays) ;
                        // The device's locale country is upper-cased, and GB is rewritten to UK
                        // before matching. A UK device therefore selects the entry whose code is
                        // UK.
                        String code = getResources().getConfiguration().locale.getCountry().toUpperCase() ;
                        if(code.equals("GB")) {
                            code = "UK";
                        }
                        Log.i("MY_DEBUG", "getResources().getConfiguration().locale.getCountry=" + code );
                        boolean found = false ;
                        for (Pays pays: tabPays.PAYS) {
                            if(pays.CODE.equals(code)){
                                found = true ;
                                myBddParam.setPaysSelected(pays);
                                myListViewRadio.wr.setCodePays(pays.CODE);
                                myListViewRadio.reload() ;
                                break;
                            }
                        }
                        // A locale with no matching country throws into the catch below, which
                        // gives the same US fallback as a fetch error.
                        if(!found){
                            throw new Exception("Pays pas trouvé") ;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        myBddParam.setPaysSelected(new Pays("US"));
                        myListViewRadio.wr.setCodePays(myBddParam.getPaysSelected().CODE);
                        myListViewRadio.reload() ;
                    }
                    // These displays update after either branch, so they always show the stored
                    // selection.
                    barMenu.tv_code_pays.setText(myBddParam.getPaysSelected().CODE);
                    pageParam.setPaysSelected(myBddParam.getPaysSelected());
                    barSearch.setCodePays(myBddParam.getPaysSelected().CODE);
                }
            });
            wr.execute();
        }
    }

    /**
     * On API 23 and above, returns true only if read-storage access is already granted. Otherwise
     * it starts a request with code 20 and returns false, and onRequestPermissionsResult then
     * handles the answer.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Toggles the like on the current radio, then redraws the player and the list so both show the
     * new value.
     */
    public void likeRadio() {
        mGestionRadio.setLikeRevert(myListViewRadio.getRadioEnCours()) ;
        refreshPlayerDisplay() ;
        myListViewRadio.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity result codes and permission request codes are separate channels, so this 1 does
        // not clash with LOCATION_PERMISSION_REQUEST_CODE. The picked image's file path is read
        // from the DATA column and sent as the player photo; without that column or a row, nothing
        // is sent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();
            Log.i(this.getClass().getSimpleName(), "Récupération de la photo : " + picturePath);

            if (picturePath != null) pagePlayer.sendPhoto(picturePath) ;
        }
    }

    /**
     * Back presses are resolved in a fixed order. First a non-empty search is cleared, then an
     * open category page is closed. Next, privacy-from-add goes to add, timer or alarm goes to the
     * player, and any other page goes to the radio list. On the list, an open native interstitial
     * is removed; only then does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        if(!barSearch.getText().equals("")){
            barSearch.clear();
        }else{
            if(pageCategorie.isDisplayed()){
                pageCategorie.setDisplayed(false);
            }else {
                if (barMenu.getPageActive() == BarMenu.Page.PRIVACY_AJOUT) {
                    barMenu.setPageActive(BarMenu.Page.AJOUT);
                } else {
                    if (
                            (barMenu.getPageActive() == BarMenu.Page.TIMER)
                            || (barMenu.getPageActive() == BarMenu.Page.ALARM)
                    ) {
                        barMenu.setPageActive(BarMenu.Page.PLAYER);
                    } else {
                        if (barMenu.getPageActive() != BarMenu.Page.LIST_RADIO) {
                            barMenu.setPageActive(BarMenu.Page.LIST_RADIO);
                        } else {
                            if (nativeInterLayout.getChildCount() > 0) {
                                removeNativeInter();
                            } else {
                                // Exceptions from the default back handling are printed rather
                                // than propagated.
                                try {
                                    super.onBackPressed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the new configuration to the category page and the list. The column count is read
     * again, so a value that differs per configuration is applied to a new grid layout.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration pNewConfig) {
        super.onConfigurationChanged(pNewConfig);

        pageCategorie.onConfigurationChanged(pNewConfig) ;

        recyclerView.setLayoutManager(new GridLayoutManager(this, Integer.parseInt(getString(R.string.gridview_nb_case))) );

        myListViewRadio.onConfigurationChanged(pNewConfig) ;

        // The keyboard is treated as hidden here, and ads inside the list are allowed only in
        // portrait.
        checkDisplayBanner(pNewConfig.orientation, false);
        myListViewRadio.setAdsAllowToBeDisplayed(pNewConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ;
    }

    /**
     * Startup order matters. Settings are opened before super.onCreate, because night mode is read
     * from them. Views are built before the list, the list before mGestionRadio, and the ad
     * manager before myInApp. setupPlayer comes last, once every object its callbacks use exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.myBddParam = new MyBddParam(new MyBdd(this).getLink() ) ;

        Log.i("DEBUG_8", " AppCompatDelegate.getDefaultNightMode()=" + AppCompatDelegate.getDefaultNightMode()) ;

        // Issue fix for night mode: a WebView is instantiated before the night mode is applied
        try {
            Log.d("DEBUG_8", "Manually instantiating WebView to avoid night mode issue.");
            new WebView(getApplicationContext());
        } catch (Exception ex) {
            Log.e("DEBUG_8",
                    "Got exception while trying to instantiate WebView to avoid night mode issue. "
                            + "Ignoring problem.", ex);
        }

        // The mode is set on both this activity and the app default, then applied, all before
        // super.onCreate and setContentView, so the layout inflates in the chosen mode.
        if(this.myBddParam.isNightMode()){
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        getDelegate().applyDayNight() ;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The navigation and status bars take the base background colour only in night mode.
        if(this.myBddParam.isNightMode()){
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.fondBase));
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.fondBase));
        }

        this.myBddParam.AddNbLaunch();
        sortBy = myBddParam.getSortBy() ;
        orderBy = myBddParam.getOrderBy() ;
        objAlarm = myBddParam.getAlarm() ;

        // Builds for a single country store their built-in code when no country is stored yet.
        // Builds whose code is ALL leave the choice to initCodePays.
        if( (! getString(R.string.code_pays).equals("ALL")) && myBddParam.getPaysSelected().CODE.isEmpty()){
            myBddParam.setPaysSelected(new Pays(getString(R.string.code_pays)));
        }

        // Analytics setup failures are printed and startup continues.
        try {

            FirebaseAnalytics.getInstance(this);
            MyFlurry.initFlurry(this, getString(R.string.flurry)) ;
        }catch (Exception e ){
            e.printStackTrace();
        }

        mf = new MyFonts(getAssets()) ;

        //api
        api = new WsApi(
                this,
                getString(R.string.type_radio),
                myBddParam.getIdentifiant(this)) ;


        //variable XML
        grpdSettingLayout = findViewById(R.id.ll_grpd);
        nativeInterLayout = findViewById(R.id.ll_native_inter);
        mainAdBottomLayout = findViewById(R.id.main_ad_bottom);
        mainAdMiddleLayout = findViewById(R.id.main_ad_middle);
        mainAdTopLayout = findViewById(R.id.main_ad_top);
        recyclerView = findViewById(R.id.listView_radio);
        swipeRefresh = findViewById(R.id.swipe) ;
        swipeRefresh.setColorSchemeResources(R.color.black, R.color.bleu, R.color.bleu_clair, R.color.bleu_fonce); // set colors to be used by the animation.
        swipeRefresh.setRefreshing(true);

        //variables diverses
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Keeps the soft keyboard hidden when the activity opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        //variables générales
        nbLaunch = myBddParam.getNbLaunch();
        jsonData = myBddParam.getJsonData() ;
        popupRemoveAds = new PopupRemoveAds(this) ;
        popupRating = new PopupRating( this, myBddParam.getParamGestionApp().RATING_NATIVE) ;

        //initialisation des pages
        pageTimerAlarm = new PageTimerAlarm(findViewById(R.id.include_timer_alarm), this);
        pageCategorie = new PageCategorie(findViewById(R.id.include_page_categorie), this);
        pageCategorie.setOnEvent(categorie -> onCategorieSelected(categorie));
        barVille = new BarVille( findViewById(R.id.include_bar_ville), this, findViewById(R.id.container_popup_ville), findViewById(R.id.container_popup_ville_top)) ;
        ongletOrder = new OngletOrder(this, findViewById(R.id.msrv), findViewById(R.id.ll_sort_by)) ;
        // When the category bar becomes visible, the category page loads its content; the sort tab
        // updates its visibility either way.
        barCategorie = new BarCategorie( findViewById(R.id.include_bar_categorie), this, new BarCategorie.onEvent() {
            @Override
            public void askDisplayPageCategorie() {
                pageCategorie.setDisplayed(true) ;
            }

            @Override
            public void isDisplayed(boolean displayed) {
                if(displayed){
                    pageCategorie.load();
                }
                ongletOrder.updateDisplayed();
            }
        });
        floatingPlayer = new FloatingPlayer(findViewById(R.id.include_floating_player), this) ;
        floatingPlayer.setOnEvent(new FloatingPlayer.onEvent() {
        });
        pageHistorique = new PageHistorique(findViewById(R.id.include_page_historique), this) ;
        pageHistorique.setOnEvent(new PageHistorique.OnEvent() {
        });
        pageAjout = new PageAjout(findViewById(R.id.include_page_ajout), this) ;

        pageParam = new PageParam(findViewById(R.id.include_page_param), this) ;

        pagePlayer = new PagePlayer(findViewById(R.id.include_page_player), this) ;
        // playPause counts an action, then toggles playback. stopAndclose stops playback, returns
        // to the radio list and counts an ad-manager action.
        pagePlayer.setOnEvent(new PagePlayer.onEvent() {
            @Override
            public void playPause() {
                mGestionRadio.addAction();
                togglePlayback() ;
                refreshPlayerDisplay();
                myListViewRadio.notifyDataSetChanged();
            }

            @Override
            public void stopAndclose() {
                stopPlayback() ;
                refreshPlayerDisplay();
                barMenu.setPageActive(BarMenu.Page.LIST_RADIO);
                myListViewRadio.notifyDataSetChanged();

                gestionApp.addAction();
            }
        }) ;

        barMenu = new BarMenu(findViewById( R.id.include_bar_menu), this) ;
        barMenu.setOnEvent(new BarMenu.onEvent() {
        });

        barSearch = new BarSearch(
                findViewById(R.id.include_bar_search),
                this,
                mf.getDefautRegular(),
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE),
                barCategorie
        );
        // Closing the search clears both text and category: category id 0 with empty text reloads
        // the full list, and the bar resets to the all category.
        barSearch.setOnEvent(new BarSearch.onEvent() {
            @Override
            public void close() {
                pageCategorie.rvCategorieSelection.selectedCategorieId = 0 ;
                myListViewRadio.reload("", 0) ;
                checkDisplayBanner();
                barCategorie.setCatSelected(Categorie.createDefautAll(getString(R.string.all))) ;
                barCategorie.setDisplayed(false);
                pageCategorie.setDisplayed(false) ;
                mGestionRadio.addAction() ;
            }

            @Override
            public void search(String txt) {
                if(myListViewRadio != null) {
                    myListViewRadio.reload(txt);
                    checkDisplayBanner() ;
                }
                // Tells the category bar whether a search is active, so an empty string clears the
                // flag.
                barCategorie.hasTextInSearch = !txt.isEmpty() ;
            }

        });

        //list view
        myListViewRadio = new ListViewRadio (
                this, myBddParam, myBddParam.getParamGestionApp(), getString(R.string.type_radio), myBddParam.getPaysSelected().CODE,
                swipeRefresh, findViewById(R.id.progressBar_first_load), findViewById(R.id.iv_refresh),
                recyclerView,
                findViewById(R.id.tv_no_radios)
        );
        // The list's data, taps, long presses and like toggles all come back here. Long press and
        // revertLike both flip the like and redraw.
        myListViewRadio.setOnEventListener(new ListViewRadio.OnEventRecycleView() {
            @Override
            public void OnGetData(JsonData jsonData) {
                // Keeps the newest batch from the list as this activity's data.
                MainActivity.this.jsonData = jsonData ;
            }

            @Override
            public void onClickRadio(UneRadio uneRadio) {
                clickRadio(uneRadio);
            }

            @Override
            public void onLongClickRadio(UneRadio pRadio) {
                mGestionRadio.setLikeRevert( pRadio) ;
                myListViewRadio.notifyDataSetChanged();
                refreshPlayerDisplay() ;
            }

            @Override
            public void revertLike(UneRadio uneRadio) {
                mGestionRadio.setLikeRevert( uneRadio);
                myListViewRadio.notifyDataSetChanged();
                refreshPlayerDisplay() ;
            }

        });



        // Ads inside the list start allowed only in portrait. mGestionRadio is created here,
        // before the first reload and before anything reads its state.
        boolean allowDisplay = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        myListViewRadio.setAdsAllowToBeDisplayed(allowDisplay) ;
        mGestionRadio = new GestionRadio(this) ;

        myListViewRadio.reload() ;

        pagePrivacyPolicy = new PagePrivacyPolicy(findViewById(R.id.include_privacy), this, api) ;

        // The rating button logs an analytics event before opening the rating popup.
        pagePlayer.ll_bt_google_plus.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("player_rating");
                popupRating.show() ;
            }
        });


        // The remove-ads entry is hidden when ads are already removed or the stored params do not
        // offer removal. onParamReceived can show it again later.
        if(myBddParam.isAdsRemoved() || (! myBddParam.getParamGestionApp().REMOVE_ADS)){
            pageParam.rl_remove_ads.setVisibility(View.GONE);
        }

        // Starts the seek bar at the current music-stream volume, using the conversion in
        // toSeekBarVolume.
        pagePlayer.seekBar_volume.setProgress(toSeekBarVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
        pagePlayer.seekBar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Positions above 97 act as full volume (100) and positions below 3 as silence
                // (0), while the bar itself is held inside 3..97. A position of 99 is therefore
                // sent as 100 but displayed at 97.
                if (pagePlayer.seekBar_volume.getProgress() > 97) {
                    progress = 100 ;
                    pagePlayer.seekBar_volume.setProgress(97) ;
                }else{
                    if (pagePlayer.seekBar_volume.getProgress() < 3) {
                        progress = 0 ;
                        pagePlayer.seekBar_volume.setProgress(3) ;
                    }
                }
                // While connected to cast, the cast device gets the position directly as its
                // volume. Otherwise it is scaled to the local music stream.
                if(player.myCast.isConnectedToCast()){
                    player.myCast.setVolume(progress);
                }else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, toStreamVolume(progress), 0);
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) { }
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MainActivity.this.myListViewRadio.reload() ;
            }
        });

        // Tapping the consent button hides any open privacy page before the ad manager shows its
        // consent form.
        grpdSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pagePrivacyPolicy != null){
                    pagePrivacyPolicy.setDisplayed(false) ;
                }
                gestionApp.gestionPub.displayConsent();
            }
        });

        // The list is attached, then the title and player are drawn for the current radio.
        // gestionApp is still null here, so the banner check inside refreshPlayerDisplay does
        // nothing yet.
        InitListRadio() ;


        updateTitleDisplay(false) ;

        refreshPlayerDisplay() ;
        // Runs after the list exists, because both country callbacks reload it.
        initCodePays();

        // The ad manager reports its interstitials, native ads, parameters, consent and popup
        // requests through these callbacks. It is built after the views that the callbacks touch.
        gestionApp = new MyGestionApp(getApplication(), this, myBddParam.getIdentifiant(this), false, getString(R.string.link_api_gestion_app), myBddParam, new MyFonts(getAssets()), new GestionApp.onEventGestionApp() {
            @Override
            public void onInterClosed() {

            }

            @Override
            public void loadingAndInterClosed() {
                // Once loading and any interstitial are closed, control passes to
                // checkIfRadioWidgetToPlay.
                checkIfRadioWidgetToPlay();
            }

            @Override
            public void onClickNative() {
                removeNativeInter();
            }

            @Override
            public void showPopupPodcast(Campagne campagne) {
                MainActivity.this.displayPopupPodcast(campagne);
            }

            @Override
            public void showRating() {
                popupRating.show();
            }

            @Override
            public void onNativeReceived(ObjRecyclerViewAbstract nativeAd) {
                // Each native ad received makes the list reload its native slots with the current
                // params.
                myListViewRadio.setParamGestionAppAndReloadNative(gestionApp.getParamGestionApp(), gestionApp);
            }

            @Override
            public void onNativeInterToDisplay(ObjRecyclerViewAbstract json) {

            }

            @Override
            public void onParamReceived(ParamGestionApp paramGestionApp) {
                // Both remove-ads buttons show only when ads are not removed and the fetched
                // params allow removal. The podcast promotion link goes to the sort tab and
                // settings, and purchasable items are checked.
                if(!myBddParam.isAdsRemoved() && paramGestionApp.REMOVE_ADS){
                    pageParam.rl_remove_ads.setVisibility(View.VISIBLE);
                    pagePlayer.ll_bt_removes_ads.setVisibility(View.VISIBLE);
                }else{
                    pageParam.rl_remove_ads.setVisibility(View.GONE);
                    pagePlayer.ll_bt_removes_ads.setVisibility(View.GONE);
                }
                checkDisplayBanner();
                ongletOrder.setAutoPromoPartenaire(paramGestionApp.autopromo_popup_podcast);
                pageParam.setLienPodcasts(paramGestionApp.autopromo_popup_podcast);

                myInApp.checkAvaliableSku(paramGestionApp);
            }

            @Override
            public void askRemoveAds() {
                myInApp.askRemoveOrSubAds(gestionApp.getParamGestionApp());
            }

            @Override
            public void displayBtSettingGrpd(boolean sendConsentRequired) {
                grpdSettingLayout.setVisibility(sendConsentRequired ? View.VISIBLE : View.GONE);
            }

            // gestionApp runs before myInApp is created, so an early request is deferred through
            // removeAdsPopupPending.
            @Override
            public void showRemoveAdsPopup() {
                if (myInApp != null) {
                    popupRemoveAds.show(myInApp);
                } else {
                    removeAdsPopupPending = true;
                }
            }
        }, null ) ;
        gestionApp.placementAdChoiceAdmob = 1 ;
        gestionApp.run() ;

        // The purchase helper persists the ads-removed flag. On removal it also tells the ad
        // manager, strips ads from the list and hides the settings entry.
        myInApp = new MyInApp(this, new MyInApp.OnEvent() {
            @Override
            public void hasAdsRemoved() {
                Log.i("DEBUG_MY_INAPP", "myInApp.setOnEventListenerInApp.hasAdsRemoved");
                myBddParam.setAdsRemoved(true);
                if (gestionApp != null) {
                    gestionApp.setAdsRemoved() ;
                }
                myListViewRadio.deleteAllAds();
                pageParam.rl_remove_ads.setVisibility(View.GONE);
            }

            @Override
            public void skuInAvaliable() {
                // The deferred popup is shown at most once. The flag is cleared here whether or
                // not it was set.
                if(removeAdsPopupPending){
                    popupRemoveAds.show(myInApp) ;
                }
                MainActivity.this.removeAdsPopupPending = false ;
            }

            @Override
            public void reactiveAds() {
                Log.i("DEBUG_MY_INAPP", "myInApp.setOnEventListenerInApp.reactiveAds");
                // Only the stored flag is reset, and the visible controls stay as they are.
                myBddParam.setAdsRemoved(false);
            }
        });

        // Runs last, once every object the player callbacks use has been created.
        setupPlayer();


        // Every keyboard open or close goes through onKeyboardVisibilityChanged.
        KeyboardVisibilityEvent.setEventListener(
                MainActivity.this,
                pVisibility -> {
                    onKeyboardVisibilityChanged(pVisibility);
                });

        initFirebaseMessaging() ;

        // The sound-interruption popup appears only when the app is subject to battery
        // optimisation and the user has not opted out of the popup.
        final boolean showBtnBatteryOptimization = ! GestionApp.isIgnoringBatteryOptimizations(this);
        if (showBtnBatteryOptimization && !myBddParam.dontDisplayPopupInteruptSonore()) {
            displayPopupInteruptSonore(R.id.container_interupt_sonore) ;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad manager pauses and resumes along with the activity.
        gestionApp.onPause() ;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 20 comes from isStoragePermissionGranted, which asks for a single permission, so
        // grantResults[0] is its result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 20) {
            pagePlayer.showAlertUploadLogo();
        }
        // Location results are looked up by name, so their position in the arrays does not matter.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && isPermissionGranted(permissions, grantResults, android.Manifest.permission.ACCESS_FINE_LOCATION )) {
            barVille.requestLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        gestionApp.onResume() ;
    }

    @Override
    public void playRadio(EmissionOuRadio podcastOuRadio) {
        // A podcast or radio is played through the radio it carries.
        playRadio(podcastOuRadio.getRadio());
    }

    @Override
    public Typeface popupInteruptSonoreTypeFaceBold() {
        return mf.getDefautBold();
    }

    @Override
    public Typeface popupInteruptSonoreTypeFaceRegular() {
        return mf.getDefautRegular();
    }

    public void removeNativeInter() {
        // Empties the native interstitial container and hides it, so onBackPressed then sees no
        // children.
        nativeInterLayout.removeAllViews();
        nativeInterLayout.setVisibility(View.GONE);
    }

    @Override
    public void setDontDisplayPopupInteruptSonore() {
        myBddParam.setDontDisplayPopupInteruptSonore() ;
    }

    public void setAdsBandeau(ObjRecyclerView view) {
    }

    /**
     * Switches to the player page and marks the player's radio as buffering and as the list's
     * current radio.
     */
    public void updateDisplayPlay() {
        barMenu.setPageActive(BarMenu.Page.PLAYER);
        mGestionRadio.setBuffering(player.getRadio()) ;
        myListViewRadio.setRadioEnCours(player.getRadio());
    }

    /**
     * Ad banners show only when gestionApp exists and either the params enable the banner under
     * the list or the player page is open. The keyboard must also be hidden and the sort tab must
     * allow it. Exceptions are printed and leave visibility unchanged.
     */
    public void checkDisplayBanner( int orientation, boolean isKeyboardVisible) {
        try {
            if (gestionApp != null) {

                boolean isDisplayed = (gestionApp.getParamGestionApp().BANNER_SOUS_LIST || pagePlayer.isDisplayed()) && !isKeyboardVisible && ongletOrder.canDisplayBanner();

                if (isDisplayed) {
                    // An open sound-interruption popup hides the banners even when every other
                    // condition allows them.
                    if (popupInterruptSonore != null) {
                        if (popupInterruptSonore.isVisible()) {
                            isDisplayed = false;
                        }
                    }
                }

                // The top, middle and bottom ad containers are always shown or hidden together.
                if (isDisplayed) {
                    mainAdBottomLayout.setVisibility(View.VISIBLE);
                    mainAdTopLayout.setVisibility(View.VISIBLE);
                    mainAdMiddleLayout.setVisibility(View.VISIBLE);
                } else {
                    mainAdBottomLayout.setVisibility(View.GONE);
                    mainAdTopLayout.setVisibility(View.GONE);
                    mainAdMiddleLayout.setVisibility(View.GONE);
                }
            }
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Stops any current playback before starting the new radio, so the old state and title are
     * cleared. If starting fails, the state becomes error. The list, player views and menu
     * blinking are refreshed in both cases.
     */
    public void playRadio(final UneRadio uneRadio) {
        try {
            stopPlayback() ;
            player.play(uneRadio);
            updateDisplayPlay();
        }catch (Exception e){
            mGestionRadio.setError();
            e.printStackTrace() ;
        }
        myListViewRadio.notifyDataSetChanged();
        refreshPlayerDisplay();
        barMenu.startBlinking() ;
    }
}
