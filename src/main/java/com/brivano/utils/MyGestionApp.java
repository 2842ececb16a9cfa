/*
 * Extends GestionApp and seeds its parameters from MyBddParam at construction, so the saved set is
 * in use before a new one arrives. Each received set is saved first and then passed on to
 * GestionApp's own handling, so the next start begins with the latest set.
 */
package com.brivano.utils;

import android.app.Application;

import com.brivano.russie.MainActivity;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

/**
 * The app's ad manager: it starts from the saved parameters and saves those that it receives, so
 * that the next start has them before it runs.
 */
public class MyGestionApp extends GestionApp {
    private final MyBddParam myBddParam;

    public MyGestionApp(Application application, MainActivity activity, String identifiant, boolean debug, String urlGestion,
                        MyBddParam myBddParam, MyFonts myFonts, onEventGestionApp onEvent, Object loading) {
        super(application, activity, identifiant, urlGestion, onEvent);
        this.myBddParam = myBddParam;
        // Replaces the parameters set by the parent with the saved ones, which are an empty set on
        // the first run.
        paramGestionApp = myBddParam.getParamGestionApp();
    }

    @Override
    protected void paramReceived(ParamGestionApp param) {
        // Saved before the parent's handling runs.
        myBddParam.setParamGestionApp(param);
        super.paramReceived(param);
    }
}
