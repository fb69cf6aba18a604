// Stand-in for Google Maps (not the real library): the camera target a move goes to; the zoom is
// not kept, as the plain map view does not zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
    }
}
