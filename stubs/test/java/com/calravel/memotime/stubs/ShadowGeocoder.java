// Stand-in for the geocoding server behind android.location.Geocoder (not a real service): a
// Robolectric shadow, registered in robolectric.properties, that answers from the small table of
// places below. getFromLocation gives the nearest place; getFromLocationName gives the places whose
// address contains the query.
package com.calravel.memotime.stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowGeocoder {

    // admin area, locality, sub-locality, feature name, latitude, longitude
    private static final Object[][] PLACES = {
            {"Seoul", "Jongno-gu", "Sejongno", "Gwanghwamun", 37.5759, 126.9769},
            {"Seoul", "Jung-gu", "Myeong-dong", "Myeongdong Cathedral", 37.5633, 126.9873},
            {"Tokyo", "Chiyoda", "Marunouchi", "Tokyo Station", 35.6812, 139.7671},
            {"Tokyo", "Shibuya", "Dogenzaka", "Shibuya Crossing", 35.6595, 139.7005},
            {"Ile-de-France", "Paris", "Champ de Mars", "Eiffel Tower", 48.8584, 2.2945},
    };

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // There is no range check here, unlike Geocoder, which throws IllegalArgumentException for
        // a latitude outside -90..90 or a longitude outside -180..180.
        Object[] nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Object[] place : PLACES) {
            double dLat = (Double) place[4] - latitude;
            double dLng = (Double) place[5] - longitude;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        List<Address> result = new ArrayList<Address>();
        if (maxResults > 0) {
            result.add(toAddress(nearest));
        }
        return result;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> result = new ArrayList<Address>();
        // A null name throws NullPointerException here, where Geocoder throws
        // IllegalArgumentException.
        String query = locationName.trim().toLowerCase(Locale.ROOT);
        for (Object[] place : PLACES) {
            String name = (place[0] + " " + place[1] + " " + place[2] + " " + place[3]).toLowerCase(Locale.ROOT);
            if (result.size() < maxResults && name.contains(query)) {
                result.add(toAddress(place));
            }
        }
        return result;
    }

    private static Address toAddress(Object[] place) {
        Address address = new Address(Locale.getDefault());
        address.setAdminArea((String) place[0]);
        address.setLocality((String) place[1]);
        address.setSubLocality((String) place[2]);
        address.setFeatureName((String) place[3]);
        address.setLatitude((Double) place[4]);
        address.setLongitude((Double) place[5]);
        return address;
    }
}
