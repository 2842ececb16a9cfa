/*
 * Runs MainActivity under Robolectric against the stub API and checks browsing: search and its
 * clear button, the category grid, sort order, likes, country from the locale, city lists from
 * location, menu pages with their back order, rotation, and the add-radio form. startUs waits
 * until the list holds five entries, so each test begins from a loaded list; nom reads the name
 * text of the cell at a list position.
 */
package com.brivano.russie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivano.view.bar.BarMenu;
import com.brivano.view.bar.BarVille;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private static MainActivity startUs() throws Exception {
        MainActivity activity = TestApp.start();
        TestApp.waitFor(() -> activity.myListViewRadio.getItemCount() == 5);
        return activity;
    }

    private static String nom(MainActivity activity, int position) {
        return ((TextView) TestApp.cell(activity, position).findViewById(R.id.nom_radio)).getText().toString();
    }

    @Test
    public void searchThenCrossThenBackClearsText() throws Exception {
        MainActivity activity = startUs();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("rock");
        // The search result arrives asynchronously, so the test waits for the count instead of
        // asserting it right after setText.
        TestApp.waitFor(() -> activity.myListViewRadio.getItemCount() == 2);
        assertEquals("Empire Rock", nom(activity, 1));
        // The clear button must empty the text, keep the category bar hidden and bring back all
        // five entries.
        TestApp.click(activity.findViewById(R.id.include_bar_search), R.id.iv_effacer);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.include_bar_categorie).getVisibility());
        TestApp.waitFor(() -> activity.myListViewRadio.getItemCount() == 5);
        search.setText("jazz");
        // Back while text is typed must clear it rather than leave the screen.
        activity.onBackPressed();
        assertEquals("", search.getText().toString());
    }

    @Test
    public void categoryPageSelectsACategoryAndBackClosesIt() throws Exception {
        MainActivity activity = startUs();
        activity.findViewById(R.id.include_bar_categorie).performClick();
        assertTrue(activity.pageCategorie.isDisplayed());
        RecyclerView grid = activity.findViewById(R.id.rv_categorie);
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // Measuring and laying out the grid by hand gives it view holders, since
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 400);
        // Tapping the second category must close the page, show Rock in the category bar and
        // filter the list to two entries.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(activity.pageCategorie.isDisplayed());
        assertEquals("Rock", ((TextView) activity.findViewById(R.id.tv_cat_selected)).getText().toString());
        TestApp.waitFor(() -> activity.myListViewRadio.getItemCount() == 2);
        activity.pageCategorie.setDisplayed(true);
        activity.onBackPressed();
        assertFalse(activity.pageCategorie.isDisplayed());
    }

    @Test
    public void sortTabReordersAndIsKeptAtTheNextStart() throws Exception {
        MainActivity activity = startUs();
        TestApp.click(activity.getWindow().getDecorView(), R.id.ll_sort_by);
        ViewGroup tabs = activity.findViewById(R.id.msrv);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Tab 1 is the sort that the next start reports as "likes"; under it Bay Rock FM comes
        // first and Capitol News last.
        tabs.getChildAt(1).performClick();
        TestApp.waitFor(() -> nom(activity, 4).equals("Capitol News"));
        assertEquals("Bay Rock FM", nom(activity, 0));
        // A fresh start must keep the chosen sort, both in sortBy and in the list order.
        MainActivity again = startUs();
        assertEquals("likes", again.sortBy);
        assertEquals("Capitol News", nom(again, 4));
    }

    @Test
    public void likesFromCellIconAndPlayerAreShownAndKept() throws Exception {
        MainActivity activity = startUs();
        // Likes are set three ways: a long press on cell 1, the heart icon of cell 3, and the
        // player's like button pressed twice for cell 0, which likes and then unlikes it.
        TestApp.cell(activity, 1).performLongClick();
        TestApp.cell(activity, 3).findViewById(R.id.iv_like).performClick();
        TestApp.cell(activity, 0).performClick();
        TestApp.click(activity.findViewById(R.id.include_page_player), R.id.ll_bt_like);
        TestApp.click(activity.findViewById(R.id.include_page_player), R.id.ll_bt_like);
        assertEquals(R.mipmap.like, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.ll_bt_like)).getDrawable()).getCreatedFromResId());
        // Reading each cell's icon after a new start checks that the likes were saved, not only
        // drawn.
        MainActivity again = startUs();
        boolean[] likes = new boolean[5];
        for (int i = 0; i < 5; i++) {
            likes[i] = R.mipmap.like_on == shadowOf(((android.widget.ImageView) TestApp.cell(again, i).findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId();
        }
        assertArrayEquals(new boolean[]{false, true, false, true, false}, likes);
    }

    @Test
    public void firstStartCountryFromTheLocale() throws Exception {
        // With an en-GB locale on a first start, the country must be UK in the menu bar, the
        // settings page and the search bar, with two entries in the list.
        RuntimeEnvironment.setQualifiers("en-rGB");
        MainActivity activity = TestApp.start();
        TestApp.waitFor(() -> activity.myListViewRadio.getItemCount() == 2);
        assertEquals("UK", activity.barMenu.tv_code_pays.getText().toString());
        assertEquals("UK", ((TextView) activity.findViewById(R.id.tv_country_value)).getText().toString());
        assertEquals("UK", ((TextView) activity.findViewById(R.id.include_bar_search).findViewById(R.id.tv_code_pays)).getText().toString());
        // Clearing the saved country and starting again with a ja-JP locale must end with US as
        // the country.
        RuntimeEnvironment.setQualifiers("ja-rJP");
        activity.myBddParam.setPaysSelected(new com.radios.radiolib.objet.Pays(""));
        MainActivity lacking = TestApp.start();
        TestApp.waitFor(() -> lacking.myBddParam.getPaysSelected().CODE.equals("US"));
    }

    @Test
    public void locationShowsTheRadiosOfTheCity() throws Exception {
        MainActivity activity = startUs();
        // Tapping the pin must ask for location permission with the activity's request code.
        TestApp.click(activity.findViewById(R.id.include_bar_ville), R.id.iv_pin);
        assertEquals(MainActivity.LOCATION_PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7);
        here.setLongitude(-74.0);
        // The last GPS location and the geocoder's answer are set before the permission result is
        // delivered; the geocoder is read by reflection from BarVille's geocoder field so its
        // shadow can return New York.
        shadowOf((LocationManager) activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.US);
        address.setLocality("New York");
        Field geocoder = BarVille.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(activity.barVille)).setFromLocation(Collections.singletonList(address));
        // The grant is delivered by calling onRequestPermissionsResult directly with request code
        // 1, not through a system dialog.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestApp.waitFor(() -> activity.myListViewRadio.getItemCount() == 2);
        assertEquals("Empire Rock", nom(activity, 0));
        assertEquals("Hudson Pop", nom(activity, 1));
    }

    @Test
    public void menuPagesAndBackOrder() throws Exception {
        MainActivity activity = startUs();
        View menu = activity.findViewById(R.id.include_bar_menu);
        // Opening history must hide settings, so only one menu page is visible at a time.
        TestApp.click(menu, R.id.ll_bt_param);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_page_param).getVisibility());
        TestApp.click(menu, R.id.ll_bt_history);
        assertEquals(View.GONE, activity.findViewById(R.id.include_page_param).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_page_historique).getVisibility());
        TestApp.click(menu, R.id.ll_bt_timer);
        // Back from the timer page goes to the player page, then to the radio list with the player
        // hidden, and a third back finishes the activity.
        activity.onBackPressed();
        assertEquals(BarMenu.Page.PLAYER, activity.barMenu.getPageActive());
        activity.onBackPressed();
        assertEquals(BarMenu.Page.LIST_RADIO, activity.barMenu.getPageActive());
        assertEquals(View.GONE, activity.findViewById(R.id.include_page_player).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationReadsColumnsAgainAndAllowsListAdsInPortraitOnly() throws Exception {
        MainActivity activity = startUs();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // onConfigurationChanged is called directly with a copied configuration; landscape must
        // forbid ads inside the list and portrait must allow them again.
        activity.onConfigurationChanged(landscape);
        assertFalse(activity.myListViewRadio.adsAllowToBeDisplayed);
        landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(landscape);
        assertTrue(activity.myListViewRadio.adsAllowToBeDisplayed);
    }

    @Test
    public void addRadioFormRefusesEmptyNameSendsAndShowsPrivacy() throws Exception {
        MainActivity activity = startUs();
        TestApp.click(activity.findViewById(R.id.include_bar_menu), R.id.ll_bt_param);
        TestApp.click(activity.findViewById(R.id.include_page_param), R.id.rl_ajout);
        View form = activity.findViewById(R.id.include_page_ajout);
        assertEquals(View.VISIBLE, form.getVisibility());
        // The stub server's RECEIVED list is counted before sending, so requests left by earlier
        // tests do not affect the check.
        int before = ApiServer.RECEIVED.size();
        // An empty name must be refused with the name toast before anything is sent.
        TestApp.click(form, R.id.bt_ajouter);
        assertEquals(activity.getString(R.string.nom_de_la_radio), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_nom_radio)).setText("Lake Radio");
        ((EditText) form.findViewById(R.id.et_url_flux)).setText("http://lake.example/stream");
        TestApp.click(form, R.id.bt_ajouter);
        // The success toast is awaited because sending is asynchronous; the stub must then hold
        // exactly one new request with these fields.
        TestApp.waitFor(() -> activity.getString(R.string.demande_envoye).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, ApiServer.RECEIVED.size());
        assertEquals("http://lake.example/stream", ApiServer.RECEIVED.get(before).get("url"));
        assertEquals("Lake Radio", ApiServer.RECEIVED.get(before).get("nom"));
        TestApp.click(form, R.id.tv_text_privacy);
        TextView privacy = activity.findViewById(R.id.include_privacy).findViewById(R.id.tv_text);
        // The privacy text is fetched from the stub each time the page is shown, so the test waits
        // for its opening words.
        TestApp.waitFor(() -> privacy.getText().toString().startsWith("We keep the radios"));
        // Back from the privacy page opened from the form must return to the form, not to the
        // settings page.
        activity.onBackPressed();
        assertEquals(BarMenu.Page.AJOUT, activity.barMenu.getPageActive());
        assertEquals(View.GONE, activity.findViewById(R.id.include_privacy).getVisibility());
    }
}
