package com.brivano.russie;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsWithTheLocaleCountryAndItsRadios() throws Exception {
        MainActivity activity = TestApp.start();
        TestApp.waitFor(() -> activity.myBddParam.getPaysSelected().CODE.equals("US"));
        TestApp.waitFor(() -> activity.myListViewRadio.getItemCount() == 5);
        assertEquals("US", activity.barMenu.tv_code_pays.getText().toString());
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_first_load).getVisibility());
        assertEquals(1, activity.myBddParam.getNbLaunch());
    }
}
