package com.brivano.russie;

import static org.junit.Assert.*;

import android.content.Context;

import com.brivano.gcm.GcmInstanceIDListenerService;
import com.brivano.objet.JsonData;
import com.brivano.utils.MyBdd;
import com.brivano.utils.MyBddParam;
import com.brivano.utils.WsApi;
import com.radios.radiolib.objet.Pays;
import com.radios.radiolib.objet.TabPays;
import com.radios.radiolib.utils.ApiBase;
import com.radios.radiolib.wrapper.WrapperPays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSurviveAndTheIdentifiantIsMadeOnce() {
        MyBddParam first = new MyBddParam(new MyBdd(context).getLink());
        first.setPaysSelected(new Pays("FR"));
        first.setSortBy("likes");
        first.setAdsRemoved(true);
        first.AddNbLaunch();
        first.AddNbLaunch();
        String identifiant = first.getIdentifiant(context);
        MyBddParam again = new MyBddParam(new MyBdd(context).getLink());
        assertEquals("FR", again.getPaysSelected().CODE);
        assertEquals("likes", again.getSortBy());
        assertTrue(again.isAdsRemoved());
        assertEquals(2, again.getNbLaunch());
        assertEquals(identifiant, again.getIdentifiant(context));
        assertFalse(identifiant.isEmpty());
    }

    private static List<String> noms(JsonData data) {
        List<String> noms = new ArrayList<>();
        data.radios.forEach(radio -> noms.add(radio.getNom()));
        return noms;
    }

    @Test
    public void apiFiltersAndSortsRadios() throws Exception {
        ApiServer.start();
        WsApi api = new WsApi(context, "radio", "me");
        assertEquals(List.of("Bay Rock FM", "Capitol News", "Empire Rock", "Hudson Pop", "Windy Jazz"),
                noms(api.getRadios("US", "", 0, "", "")));
        assertEquals(List.of("Thames Pop"), noms(api.getRadios("", "london", 0, "", "")));
        assertEquals(List.of("Bay Rock FM", "Empire Rock"), noms(api.getRadios("US", "", 2, "", "")));
        assertEquals(List.of("Bay Rock FM", "Empire Rock", "Hudson Pop", "Windy Jazz", "Capitol News"),
                noms(api.getRadios("US", "", 0, "likes", "desc")));
    }

    @Test
    public void unreachableServerAndBadAnswerReachOnError() throws Exception {
        ApiServer.start();
        List<String> errors = new ArrayList<>();
        for (String url : new String[]{"http://127.0.0.1:1/", "http://127.0.0.1:8089/nothing/"}) {
            WrapperPays wrapper = new WrapperPays(new ApiBase(url));
            wrapper.setOnEvent(new WrapperPays.OnEventDataReceived() {
                @Override
                public void OnError(String msg) {
                    errors.add(msg);
                }

                @Override
                public void OnGetData(TabPays tabPays) {
                    fail();
                }
            });
            wrapper.execute();
        }
        TestApp.waitFor(() -> errors.size() == 2);
    }

    @Test
    public void pushTokenReachesTheServerWithTheIdentifiant() throws Exception {
        MainActivity activity = TestApp.start();
        GcmInstanceIDListenerService service = new GcmInstanceIDListenerService();
        service.initVar(activity);
        service.sendRegistrationToServer("token-42");
        String identifiant = activity.myBddParam.getIdentifiant(activity);
        TestApp.waitFor(() -> ApiServer.RECEIVED.stream().anyMatch(r -> "token".equals(r.get("path"))
                && "token-42".equals(r.get("token")) && identifiant.equals(r.get("identifiant"))));
    }
}
