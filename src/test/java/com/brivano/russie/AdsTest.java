/*
 * Drives MainActivity under Robolectric through TestApp and checks the ad-related screens: which
 * ad and remove-ads views show, the battery popup, remove-ads with and without payment, the rating
 * and podcast dialogs, consent from the privacy page, the native interstitial on back and the
 * saved night mode. answer clicks a button of the latest dialog and idles the main looper so its
 * effects are applied before the next check.
 */
package com.brivano.russie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.brivano.utils.MyBdd;
import com.brivano.view.bar.BarMenu;
import com.ravencorp.ravenesslibrary.divers.MyInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void parametersBannersAndTheSoundPopup() throws Exception {
        MainActivity activity = TestApp.start();
        // The test waits for the player's remove-ads button to become visible before checking
        // anything else on the screen.
        TestApp.waitFor(() -> visibility(activity, R.id.ll_bt_removes_ads) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(activity, R.id.rl_remove_ads));
        assertTrue(activity.popupInterruptSonore.isVisible());
        assertEquals(View.GONE, visibility(activity, R.id.main_ad_bottom));
        ViewGroup popup = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.container_interupt_sonore)).getChildAt(0);
        // Children 2 and 3 of the popup are taken by position: the first must open the battery
        // optimization settings, the second must close the popup, after which the top and middle
        // ads are expected visible.
        popup.getChildAt(2).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        popup.getChildAt(3).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.container_interupt_sonore));
        assertEquals(View.VISIBLE, visibility(activity, R.id.main_ad_top));
        assertEquals(View.VISIBLE, visibility(activity, R.id.main_ad_middle));
        TestApp.click(activity.getWindow().getDecorView(), R.id.ll_sort_by);
        assertEquals(View.GONE, visibility(activity, R.id.main_ad_bottom));

        // A second activity built directly by Robolectric, not through TestApp.start, must still
        // read the saved banner setting and show the remove-ads row, yet have no sound popup.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.gestionApp.getParamGestionApp().BANNER_SOUS_LIST);
        assertEquals(View.VISIBLE, visibility(again, R.id.rl_remove_ads));
        assertNull(again.popupInterruptSonore);
    }

    @Test
    public void removeAdsAnswersUnpaidUnlessPaid() throws Exception {
        MainActivity activity = TestApp.start();
        TestApp.waitFor(() -> visibility(activity, R.id.ll_bt_removes_ads) == View.VISIBLE);
        // The first remove-ads answer, from the player page, comes while unpaid, so ads must stay
        // on.
        TestApp.click(activity.findViewById(R.id.include_page_player), R.id.ll_bt_removes_ads);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.myBddParam.isAdsRemoved());
        try {
            // The paid flag is set through a static method, so the finally block resets it and the
            // unpaid start below sees the unpaid state again.
            MyInApp.setPaidForTests(true);
            TestApp.click(activity.findViewById(R.id.include_page_param), R.id.rl_remove_ads);
            answer(AlertDialog.BUTTON_POSITIVE);
            assertTrue(activity.myBddParam.isAdsRemoved());
            assertTrue(activity.gestionApp.adsRemoved);
            assertEquals(View.GONE, visibility(activity, R.id.rl_remove_ads));
            MainActivity paid = TestApp.start();
            TestApp.waitFor(() -> visibility(paid, R.id.ll_bt_removes_ads) == View.GONE);
            assertTrue(paid.myBddParam.isAdsRemoved());
        } finally {
            MyInApp.setPaidForTests(false);
        }
        MainActivity unpaid = TestApp.start();
        TestApp.waitFor(() -> !unpaid.myBddParam.isAdsRemoved());
    }

    @Test
    public void ratingPodcastConsentAndNativeInterstitial() throws Exception {
        MainActivity activity = TestApp.start();
        TestApp.waitFor(() -> visibility(activity, R.id.rl_podcast) == View.VISIBLE);
        TestApp.click(activity.findViewById(R.id.include_page_player), R.id.ll_bt_google_plus);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Yes on the rating dialog must open this package's store page; a second rating dialog
        // answered no must close.
        assertEquals("market://details?id=com.brivano.russie", shadowOf(activity).getNextStartedActivity().getDataString());
        TestApp.click(activity.findViewById(R.id.include_page_player), R.id.ll_bt_google_plus);
        assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());

        TestApp.click(activity.findViewById(R.id.include_page_param), R.id.rl_podcast);
        AlertDialog podcast = answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Our podcasts", shadowOf(podcast).getTitle().toString());
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://podcasts.example/", link.getDataString());
        ((ViewGroup) activity.findViewById(R.id.msrv)).getChildAt(3).performClick();
        assertTrue(podcast.isShowing());

        activity.barMenu.setPageActive(BarMenu.Page.PRIVACY_AJOUT);
        // Clicking ll_grpd from the privacy page must close that page and record that consent was
        // asked.
        TestApp.click(activity.getWindow().getDecorView(), R.id.ll_grpd);
        assertEquals(View.GONE, visibility(activity, R.id.include_privacy));
        assertTrue(activity.gestionApp.gestionPub.consentAsked);

        activity.barMenu.setPageActive(BarMenu.Page.LIST_RADIO);
        ViewGroup inter = activity.findViewById(R.id.ll_native_inter);
        // With a child in the native interstitial container, back must empty it and leave the
        // activity running.
        inter.addView(new View(activity));
        activity.onBackPressed();
        assertEquals(0, inter.getChildCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nightModeSavedIsApplied() throws Exception {
        MainActivity day = TestApp.start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, day.getDelegate().getLocalNightMode());
        // A row written directly into the param table with value 1 must make the next start use
        // night mode and paint the status and navigation bars in fondBase.
        new MyBdd(day).getLink().execSQL("INSERT INTO param VALUES (?, ?)", new Object[]{"night_mode", "1"});
        MainActivity night = TestApp.start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, night.getDelegate().getLocalNightMode());
        assertEquals(ContextCompat.getColor(night, R.color.fondBase), night.getWindow().getStatusBarColor());
        assertEquals(ContextCompat.getColor(night, R.color.fondBase), night.getWindow().getNavigationBarColor());
    }
}
