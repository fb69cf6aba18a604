/*
 * Shows a map where the user picks a place and returns that place to the caller. A place is picked
 * by tapping the map; searching an address and choosing a result moves the camera there. A tap
 * reverse-geocodes the point into one address, drops a marker and reveals the attach button, and
 * attaching proceeds only after such a tap. Attaching takes a map snapshot and saves it as a PNG
 * file. It then finishes with RESULT_OK, passing the file path, address text and coordinates in
 * extras. Address search forward-geocodes the typed text into up to ten results shown in a
 * drop-down list.
 */
package com.calravel.memotime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calravel.memotime.address.AddressAdapter;
import com.calravel.memotime.singleton.CameraManager;
import com.calravel.memotime.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMapActivity extends FragmentActivity implements GoogleMap.OnMapClickListener, View.OnClickListener, View.OnKeyListener, LocationListener, GoogleMap.SnapshotReadyCallback {

    /**
     * True only while the last tap resolved to an address; attaching also requires markLatLng.
     */
    private boolean isClickMap = false;
    /**
     * Set only when the map already reports a location during init.
     */
    private LatLng myPosition;
    private LatLng markLatLng;
    private Activity activity;

    private GoogleMap map;
    private ImageView backBt;
    private ImageView attachBt;
    private EditText searchEdit;
    private Button searchBtn;
    /**
     * Search results shown by the drop-down; list item positions index into this list.
     */
    private ArrayList<Address> popUpContents;
    private RelativeLayout mapSearchBar;
    PopupWindow popupWindowAddress;

    /**
     * Extra keys under which the result intent carries the snapshot path, the address text and the
     * coordinates.
     */
    public static String MAP_PATH = "map";
    public static String ADDRESS = "address";
    public static String LAT = "lat";
    public static String LNG = "lng";

    private String mapPath;
    private String strAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_google_map);
        setLayout();
        init();
    }

    public void setLayout() {
        // The map is a platform MapFragment, so it is found through getFragmentManager rather than
        // the support manager.
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        backBt = (ImageView) findViewById(R.id.map_back_bt);
        attachBt = (ImageView) findViewById(R.id.attach_map);
        searchEdit = (EditText) findViewById(R.id.search_address);
        mapSearchBar = (RelativeLayout) findViewById(R.id.map_search_bar);
        searchBtn = (Button) findViewById(R.id.map_search_bt);
    }

    /**
     * Must run after setLayout, since it wires the map and views found there.
     */
    public void init() {
        activity = this;
        map.setMyLocationEnabled(true);
        backBt.setOnClickListener(this);
        attachBt.setOnClickListener(this);
        // Hidden until a tap resolves to an address.
        attachBt.setVisibility(View.INVISIBLE);
        searchBtn.setOnClickListener(this);
        searchEdit.setOnKeyListener(this);
        map.setOnMapClickListener(this);
        // 待ち受けの条件
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();

        locationManager.getBestProvider(criteria, false);
        // getMyLocation can return null this early; in that case the camera stays where it is.
        Location location = map.getMyLocation(); // 現在値を取得

        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            myPosition = new LatLng(latitude, longitude);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 17.0f)); // カメラを自身の位置に移動する
        }

    }

    //地図上をクリック
    public void onMapClick(LatLng latLng) {
        // Clearing first keeps at most one marker on the map. A tap that yields no address leaves
        // the map empty and turns attaching off.
        map.clear();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {

            // Only one result is requested, so the first match alone names the point.
            List<Address> address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (address == null || address.size() == 0) {
                isClickMap = false;
            } else {
                isClickMap = true;
                // マーカーのセット
                markLatLng = latLng;
                strAddress = CommonUtils.createAddressDetail(address.get(0));
                map.addMarker(new MarkerOptions()
                        .position(markLatLng)
                        .title(strAddress)
                );
                attachBt.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            // The marker is gone, so no earlier point can be attached either.
            isClickMap = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_back_bt:
                finish();
                break;
            case R.id.attach_map:
                try {
                    // Does nothing unless the last tap produced an address.
                    if (isClickMap && markLatLng != null) {
                        captureMapScreen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.map_search_bt:
                searchAddress();
                break;
        }

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Searches only when Enter is released. Returning false lets the EditText still handle the
        // key itself.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP)
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    searchAddress();
                    break;
                default:
                    break;
            }
        return false;
    }

    private void searchAddress() {
        // Empty input shows the no-result message without calling the geocoder.
        if (!searchEdit.getText().toString().isEmpty()) {
            showAddressList();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.not_result_address), Toast.LENGTH_SHORT).show();
        }
    }

    private void showAddressList() {
        String address = searchEdit.getEditableText().toString();
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        try {
            // At most ten matches are requested. They are copied into popUpContents, which both
            // the drop-down's adapter and its click handler read.
            List<Address> addresses = geocoder.getFromLocationName(address, 10);
            if (addresses != null && !addresses.isEmpty()) {
                popUpContents = new ArrayList<Address>(addresses);
                // A new popup is built for each search.
                popupWindowAddress = popupWindowAddress();
                // ドロップダウンリストの表示
                popupWindowAddress.showAsDropDown(mapSearchBar, -10, 0);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.not_result_address), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Location updates are not used; these methods are empty.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    public void captureMapScreen() {
        // The snapshot arrives asynchronously, so the file is written, the result is set and the
        // activity is finished inside this callback.
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                try {
                    CameraManager cm = new CameraManager(activity);
                    File file = cm.createMapImageFile();
                    mapPath = file.getAbsolutePath();
                    FileOutputStream out = new FileOutputStream(mapPath);
                    // PNG is lossless, so the quality value 90 does not change the output.
                    snapshot.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.close();
                    if (mapPath != null) {
                        // The launching intent is reused as the result intent, with the four
                        // extras added to it.
                        Intent intent = getIntent();
                        intent.putExtra(MAP_PATH, mapPath);
                        intent.putExtra(ADDRESS, strAddress);
                        intent.putExtra(LAT, markLatLng.latitude);
                        intent.putExtra(LNG, markLatLng.longitude);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        };

        map.snapshot(callback);
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        Log.e("test", "ttt");
    }

    /**
     * Builds a focusable drop-down list of the current search results. Picking an item closes the
     * popup and moves the camera to that address at zoom 17, but it sets no marker and does not
     * enable attaching.
     */
    public PopupWindow popupWindowAddress() {
        PopupWindow popupWindow = new PopupWindow(this);
        // ドロップダウンのリスト
        ListView listView = new ListView(this);
        // クリックリスナーは、ListView上で有効
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ポップアップ終了
                popupWindow.dismiss();
                // 選択アイテムを取得
                Address address = popUpContents.get(position);
                LatLng loc = new LatLng(address.getLatitude(), address.getLongitude());
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 17.0f)); // カメラを選択した住所に移動する
            }
        });

        AddressAdapter adapter = new AddressAdapter(getApplicationContext(), popUpContents);
        listView.setAdapter(adapter);

        popupWindow.setFocusable(true);
        // ポップアップの幅と高さを調整
        popupWindow.setWidth(ListView.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ListView.LayoutParams.WRAP_CONTENT);
        // 外部のタッチをインターセプトし、ポップアップから閉じる
        popupWindow.setOutsideTouchable(true);
        // ドロップダウンリストとポップアップウィンドウをバインドする
        popupWindow.setContentView(listView);
        return popupWindow;
    }

}
