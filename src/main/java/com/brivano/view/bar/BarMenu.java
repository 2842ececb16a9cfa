/*
 * Switches pages from the bottom menu, showing one page view of the activity and hiding the
 * others, and remembers the active page. Timer and alarm share one view, in which pageTimerAlarm
 * picks the alarm part, and the privacy page is driven through activity.pagePrivacyPolicy. Every
 * switch ends with the activity's banner check. The player button can blink, and the timer text is
 * set from outside.
 */
package com.brivano.view.bar;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;

/**
 * The bottom menu: each button shows its page and hides the others.
 */
public class BarMenu {

    /**
     * AJOUT and PRIVACY_AJOUT have no button here; only a direct call to setPageActive opens them.
     */
    public enum Page {LIST_RADIO, PLAYER, TIMER, ALARM, AJOUT, PRIVACY_AJOUT, HISTORIQUE, PARAM}

    public interface onEvent {
    }

    public TextView tv_code_pays;
    private final View root;
    private final MainActivity activity;
    private final View btPlayer;
    private final TextView tvTimer;
    private Page pageActive = Page.LIST_RADIO;
    private onEvent onEvent;

    public BarMenu(View root, MainActivity activity) {
        this.root = root;
        this.activity = activity;
        tv_code_pays = root.findViewById(R.id.tv_code_pays);
        // Shows the saved country code at construction; the field is public so it can be updated
        // later.
        tv_code_pays.setText(activity.myBddParam.getPaysSelected().CODE);
        tvTimer = root.findViewById(R.id.tv_timer);
        btPlayer = root.findViewById(R.id.ll_bt_player);
        root.findViewById(R.id.ll_bt_home).setOnClickListener(v -> setPageActive(Page.LIST_RADIO));
        btPlayer.setOnClickListener(v -> setPageActive(Page.PLAYER));
        root.findViewById(R.id.ll_bt_timer).setOnClickListener(v -> setPageActive(Page.TIMER));
        root.findViewById(R.id.ll_bt_history).setOnClickListener(v -> setPageActive(Page.HISTORIQUE));
        root.findViewById(R.id.ll_bt_param).setOnClickListener(v -> setPageActive(Page.PARAM));
    }

    public void setOnEvent(onEvent onEvent) {
        this.onEvent = onEvent;
    }

    public Page getPageActive() {
        return pageActive;
    }

    public void setPageActive(Page page) {
        // LIST_RADIO matches none of the checks, so all five views and the privacy page are
        // hidden.
        pageActive = page;
        show(R.id.include_page_player, page == Page.PLAYER);
        // TIMER and ALARM share this view; showAlarm receives true only for ALARM.
        show(R.id.include_timer_alarm, page == Page.TIMER || page == Page.ALARM);
        show(R.id.include_page_ajout, page == Page.AJOUT);
        show(R.id.include_page_historique, page == Page.HISTORIQUE);
        show(R.id.include_page_param, page == Page.PARAM);
        activity.pagePrivacyPolicy.setDisplayed(page == Page.PRIVACY_AJOUT);
        activity.pageTimerAlarm.showAlarm(page == Page.ALARM);
        activity.checkDisplayBanner();
    }

    private void show(int id, boolean displayed) {
        // Looks the id up in the whole activity, not in the menu's root, because the pages lie
        // outside the menu.
        activity.findViewById(id).setVisibility(displayed ? View.VISIBLE : View.GONE);
    }

    public void startBlinking() {
        // Fades from full opacity to 0.3 over 600 ms and back, repeating until stopBlinking clears
        // it.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(600);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        btPlayer.startAnimation(blink);
    }

    public void stopBlinking() {
        btPlayer.clearAnimation();
    }

    public void setTimeTimer(String time) {
        tvTimer.setText(time);
    }

    public void refreshWhenClavier() {
        // Reapplies the current page, which redoes every page's visibility.
        setPageActive(pageActive);
    }

    public void setDisplayed(boolean displayed) {
        root.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }
}
