/*
 * Shows the city bar only while the category bar is displayed. Its pin button needs fine location
 * permission and only asks for it when missing. With permission it takes the last GPS location,
 * turns it into one address, shows that address's locality and reloads the radio list with it as
 * the search text.
 */
package com.brivano.view.bar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.brivano.russie.MainActivity;
import com.brivano.russie.R;

import java.util.List;

/**
 * The city bar, shown with the category bar: its location button shows the radios of the device's city.
 */
public class BarVille {
    private final MainActivity activity;
    private final View root;
    private final TextView tvVille;
    private final Geocoder geocoder;

    public BarVille(View root, Activity activity, View popup, View popupTop) {
        this.root = root;
        this.activity = (MainActivity) activity;
        tvVille = root.findViewById(R.id.tv_text);
        geocoder = new Geocoder(activity);
        root.findViewById(R.id.iv_pin).setOnClickListener(v -> {
            // Without the permission, the tap only requests it with the activity's request code;
            // no location is read on that tap.
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MainActivity.LOCATION_PERMISSION_REQUEST_CODE);
            }
        });
    }

    public void checkCanDisplayed() {
        // Follows the category bar's visibility.
        root.setVisibility(activity.barCategorie.isDisplayed() ? View.VISIBLE : View.GONE);
    }

    public void requestLocation() {
        try {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Asks the geocoder for at most one address.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            String ville = addresses.get(0).getLocality();
            tvVille.setText(ville);
            // The city becomes the search text; the category is left unchanged, because
            // reload(String) sets only the text.
            activity.myListViewRadio.reload(ville);
        } catch (Exception e) {
            // A missing last location, an empty address list or a geocoder error all end here; the
            // text and the list stay as they were.
            e.printStackTrace();
        }
    }
}
