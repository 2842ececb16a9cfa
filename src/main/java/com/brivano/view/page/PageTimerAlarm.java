/*
 * Binds the timer and alarm page: the two tabs switch the menu to the timer or alarm page, and
 * showAlarm shows one part and hides the other. The timer part gives each duration button a
 * listener that starts the player service's timer with that length in seconds, and setValueInSec
 * writes a remaining time. The alarm part shows the saved alarm's time and its on or off ring icon
 * once, at construction.
 */
package com.brivano.view.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;
import com.brivano.view.bar.BarMenu;

import java.util.Locale;

/**
 * The sleep timer part and the alarm part, with a tab to each.
 */
public class PageTimerAlarm {

    public class PageTimer {
        private final TextView tvValue;

        PageTimer(View root) {
            tvValue = root.findViewById(R.id.tv_value);
            ViewGroup durations = root.findViewById(R.id.ll_timer);
            for (int i = 0; i < durations.getChildCount(); i++) {
                // Each duration button's tag is its length in minutes.
                int sec = Integer.parseInt((String) durations.getChildAt(i).getTag()) * 60;
                durations.getChildAt(i).setOnClickListener(v -> activity.player.mService.startTimer(sec));
            }
        }

        public void setValueInSec(int sec) {
            tvValue.setText(getValueAff(sec));
        }

        /** The remaining time as hours:minutes:seconds, e.g. 1:05:09. */
        public String getValueAff(int sec) {
            // Hours are not wrapped, so 90000 seconds shows as 25:00:00; Locale.ROOT keeps ASCII
            // digits whatever the device locale.
            return String.format(Locale.ROOT, "%d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
        }
    }

    public final PageTimer pageTimer;
    private final MainActivity activity;
    private final View pageAlarm;
    private final View pageTimerView;

    public PageTimerAlarm(View root, MainActivity activity) {
        this.activity = activity;
        pageTimerView = root.findViewById(R.id.include_page_timer);
        pageAlarm = root.findViewById(R.id.include_page_alarm);
        pageTimer = new PageTimer(pageTimerView);
        root.findViewById(R.id.tv_timer).setOnClickListener(v -> activity.barMenu.setPageActive(BarMenu.Page.TIMER));
        root.findViewById(R.id.tv_alarm).setOnClickListener(v -> activity.barMenu.setPageActive(BarMenu.Page.ALARM));
        ((TextView) pageAlarm.findViewById(R.id.tv_heure_alarm)).setText(String.format(Locale.ROOT, "%02d:%02d",
                activity.objAlarm.HEURE, activity.objAlarm.MINUTE));
        ((ImageView) pageAlarm.findViewById(R.id.iv_alarm)).setImageResource(activity.objAlarm.ACTIF ? R.mipmap.ring_on : R.mipmap.ring_off);
    }

    /** Shows the alarm part, or else the timer part. */
    public void showAlarm(boolean alarm) {
        pageAlarm.setVisibility(alarm ? View.VISIBLE : View.GONE);
        pageTimerView.setVisibility(alarm ? View.GONE : View.VISIBLE);
    }
}
