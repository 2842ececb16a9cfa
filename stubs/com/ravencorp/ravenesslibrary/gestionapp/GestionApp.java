// Stand-in for the maker's ad and app-management library: run() fetches its parameters from its
// URL and delivers them; no ad, loading screen or consent form is ever shown.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.radios.radiolib.utils.ApiBase;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import org.json.JSONObject;

public class GestionApp {

    public interface onEventGestionApp {
        void onInterClosed();
        void loadingAndInterClosed();
        void onClickNative();
        void showPopupPodcast(Campagne campagne);
        void showRating();
        void onNativeReceived(ObjRecyclerViewAbstract nativeAd);
        void onNativeInterToDisplay(ObjRecyclerViewAbstract json);
        void onParamReceived(ParamGestionApp paramGestionApp);
        void askRemoveAds();
        void displayBtSettingGrpd(boolean sendConsentRequired);
        void showRemoveAdsPopup();
    }

    public abstract static class MyLoadingAbstract {
        public abstract void forceClose();
    }

    /** The consent part: it shows no form, it only records that one was asked for. */
    public static class GestionPub {
        public boolean consentAsked;

        public void displayConsent() {
            consentAsked = true;
        }
    }

    public MyLoadingAbstract myLoadingAbstract = null;
    public final GestionPub gestionPub = new GestionPub();
    public int placementAdChoiceAdmob;
    public int nbAction;
    public boolean adsRemoved;
    protected ParamGestionApp paramGestionApp = new ParamGestionApp(new JSONObject());
    protected final onEventGestionApp onEvent;
    private final String url;
    private final String identifiant;

    public GestionApp(Application application, Activity activity, String identifiant, String url, onEventGestionApp onEvent) {
        this.identifiant = identifiant;
        this.url = url;
        this.onEvent = onEvent;
    }

    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject json = new ApiBase(url).call("", null, "identifiant", identifiant);
                main.post(() -> paramReceived(new ParamGestionApp(json)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            main.post(onEvent::loadingAndInterClosed);
        }).start();
    }

    protected void paramReceived(ParamGestionApp param) {
        paramGestionApp = param;
        onEvent.onParamReceived(param);
    }

    public ParamGestionApp getParamGestionApp() {
        return paramGestionApp;
    }

    public void addAction() {
        nbAction++;
    }

    public void setAdsRemoved() {
        adsRemoved = true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
