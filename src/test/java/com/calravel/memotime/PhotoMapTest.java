/*
 * Checks adding, viewing and deleting photos and a map on an open memo, driving the camera, the
 * picker, GalleryActivity and GoogleMapActivity through Robolectric's recorded intents and
 * fed-back results. openNewMemoWithImages starts the app, stores a memo with a given number of
 * image paths, opens it and returns its id; choosePhotoSource opens the photo source list and
 * returns the request it started. Results are handed back with receiveResult, and the memo is then
 * read again through MemoManager, so each step is checked in the database as well as in the views.
 * The final tests pin the CommonUtils address and map-Uri text, deleteMap with no row, gallery
 * margins by image count, and cancelled results.
 */
package com.calravel.memotime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.data.MemoMap;
import com.calravel.memotime.singleton.MemoManager;
import com.calravel.memotime.utils.CommonUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;

import javax.imageio.ImageIO;

/** Photos and map in a memo, GalleryActivity, and the rules they rest on. */
public class PhotoMapTest extends AppTestBase {

    private MemoManager memos() {
        return new MemoManager(activity);
    }

    private int openNewMemoWithImages(int images) {
        start();
        Memo memo = new Memo();
        memo.setMemo("with " + images + " images");
        for (int i = 0; i < images; i++) {
            memo.addImage(new MemoImage("file:///sdcard/" + i + ".jpg"));
        }
        int id = memos().createMemo(memo);
        // The memo was written through the manager and not through the card list, so the all-memos
        // button is clicked to reload the list before its card is tapped.
        activity.findViewById(R.id.viewAllMemos).performClick();
        idle();
        tapCard("with " + images + " images");
        return id;
    }

    private RecyclerView gallery() {
        RecyclerView gallery = view(R.id.gallery_view);
        // The strip is measured at an exact width of 1080 pixels with free height and then laid
        // out, so the RecyclerView binds its children. Without this, getChildAt would find none.
        gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        gallery.layout(0, 0, 1080, gallery.getMeasuredHeight());
        return gallery;
    }

    private File png(String name, int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // Writes a black RGB PNG of the given size. Only its width and height matter, so tests can
        // tell images apart by their shape.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private ShadowActivity.IntentForResult choosePhotoSource(int item) {
        click(R.id.view_mode_add_iamge_bt);
        // item is the row in the photo source list: 0 is the camera and 1 is the picker, as the
        // photo test checks.
        shadowOf(latestAlert()).clickOnItem(item);
        idle();
        // The started request is returned so the caller can answer it with receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void photosAreAddedViewedAndDeleted() throws Exception {
        int id = openNewMemoWithImages(0);
        // With no images, the strip is GONE.
        assertEquals(View.GONE, view(R.id.gallery_view).getVisibility());
        ListView sources = latestAlertList();
        assertEquals(activity.getString(R.string.camera), ((TextView) sources.getAdapter().getView(0, null, sources)).getText().toString());

        File picked = png("picked.png", 30, 20);
        ShadowActivity.IntentForResult pick = choosePhotoSource(1);
        // The picker uses ACTION_PICK under request 5555, and its result carries the chosen file
        // in the data Uri.
        assertEquals(5555, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        ShadowActivity.IntentForResult camera = choosePhotoSource(0);
        assertEquals(5556, camera.requestCode);
        // The camera request, 5556, carries an EXTRA_OUTPUT Uri. The test writes a 20 by 40 image
        // there itself and answers with null data, so the photo is taken from that Uri.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "png", new File(photo.getPath()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        assertEquals(View.VISIBLE, view(R.id.gallery_view).getVisibility());
        assertEquals(2, memos().getMemoImageList(id).size());
        // Images keep the order in which they were added, so the camera photo is second and its
        // path is the output Uri text.
        assertEquals(photo.toString(), memos().getMemoImageList(id).get(1).getLocalImagePath());
        RecyclerView gallery = gallery();
        assertEquals(2, gallery.getChildCount());

        // Tapping an image starts GalleryActivity with the memo id and the tapped position as
        // extras.
        gallery.getChildAt(1).findViewById(R.id.gallery_image_view).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(id, show.getIntExtra("id", 0));
        assertEquals(1, show.getIntExtra("position", 0));
        GalleryActivity galleryActivity = Robolectric.buildActivity(GalleryActivity.class, show).setup().get();
        ImageView shown = (ImageView) ((android.view.ViewGroup) galleryActivity.findViewById(android.R.id.content)).getChildAt(0);
        // Waits up to 100 rounds of 50 ms, idling the main looper each round so the image can be
        // posted to the view.
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the camera photo, 20 x 40, not the picked one, 30 x 20
        assertTrue(shown.getDrawable().getIntrinsicHeight() > shown.getDrawable().getIntrinsicWidth());

        View second = gallery.getChildAt(1).findViewById(R.id.gallery_image_view);
        shadowOf(activity).clearNextStartedActivities();
        // A long press starts no activity and asks for confirmation instead. Confirming deletes
        // that image from the database, so the camera photo moves to index 0.
        longPress(gallery.getChildAt(0).findViewById(R.id.gallery_image_view));
        assertNull(shadowOf(activity).getNextStartedActivity());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photo.toString(), memos().getMemoImageList(id).get(0).getLocalImagePath());
        // before the strip is laid out again, the second image already counts as the first
        second.performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
        // Deleting the last image hides the strip again.
        second.performLongClick();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, memos().getMemoImageList(id).size());
        assertEquals(View.GONE, view(R.id.gallery_view).getVisibility());
    }

    /**
     * Opens the photo source dialog, keeps its list and dismisses it, so later clicks open a fresh
     * dialog.
     */
    private ListView latestAlertList() {
        click(R.id.view_mode_add_iamge_bt);
        ListView list = latestAlert().getListView();
        latestAlert().dismiss();
        return list;
    }

    @Test
    public void mapIsSearchedMarkedAttachedUsedAndDeleted() {
        int id = openNewMemoWithImages(0);
        click(R.id.view_mode_add_map_bt);
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // The map button starts GoogleMapActivity under request 7863.
        assertEquals(7863, open.requestCode);
        GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class, open.intent).setup().get();

        map.findViewById(R.id.map_search_bt).performClick();
        // Searching with an empty field shows the no-result toast.
        assertEquals(activity.getString(R.string.not_result_address), ShadowToast.getTextOfLatestToast());
        ((EditText) map.findViewById(R.id.search_address)).setText("atlantis");
        map.findViewById(R.id.map_search_bt).performClick();
        // A search with no match shows the same toast again, making two, and creates no popup.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(map.popupWindowAddress);

        ((EditText) map.findViewById(R.id.search_address)).setText("tokyo");
        map.findViewById(R.id.map_search_bt).performClick();
        ListView found = (ListView) map.popupWindowAddress.getContentView();
        // A search with matches opens a popup list whose rows show the address title; clicking row
        // 1 selects that result.
        assertEquals(2, found.getAdapter().getCount());
        View row = found.getAdapter().getView(1, null, found);
        assertEquals("Tokyo Shibuya Dogenzaka ", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        found.performItemClick(row, 1, 1);

        // The attach button stays hidden until the map itself is tapped. The tap places a marker
        // titled with the fuller address at the selected position.
        assertEquals(View.INVISIBLE, map.findViewById(R.id.attach_map).getVisibility());
        MapFragment fragment = (MapFragment) map.getFragmentManager().findFragmentById(R.id.map);
        fragment.getView().performClick();
        GoogleMap googleMap = fragment.getMap();
        assertEquals("Tokyo Shibuya Dogenzaka Shibuya Crossing ", googleMap.getMarkers().get(0).getTitle());
        assertEquals(139.7005, googleMap.getMarkers().get(0).getPosition().longitude, 1e-9);
        assertEquals(View.VISIBLE, map.findViewById(R.id.attach_map).getVisibility());

        map.findViewById(R.id.attach_map).performClick();
        // Attaching finishes the map activity with RESULT_OK and puts the path of a snapshot
        // image, written to disk, under MAP_PATH.
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        File snapshot = new File(result.getStringExtra(GoogleMapActivity.MAP_PATH));
        assertTrue(snapshot.length() > 0);

        // Handing that result back to the memo stores the snapshot path, the address and the
        // coordinates as text, and shows the map area.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, result);
        idle();
        MemoMap stored = memos().getMemo(id).getMap();
        assertEquals(snapshot.getAbsolutePath(), stored.getLocalPath());
        assertEquals("Tokyo Shibuya Dogenzaka Shibuya Crossing ", stored.getAddress());
        assertEquals("35.6595", stored.getLat());
        assertEquals("139.7005", stored.getLng());
        assertEquals(View.VISIBLE, view(R.id.map_layout).getVisibility());
        assertEquals(stored.getAddress(), ((TextView) view(R.id.map_address_view)).getText().toString());

        ComponentName viewer = new ComponentName("com.example.maps", "com.example.maps.View");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // A viewer for geo Uris is registered so the snapshot tap can resolve one. The intent it
        // starts is ACTION_VIEW with the Uri from createMapUri.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, geo);
        click(R.id.map_snap);
        Intent geoIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geoIntent.getAction());
        assertEquals(CommonUtils.createMapUri(stored), geoIntent.getData());

        shadowOf(activity).clearNextStartedActivities();
        // A long press on the snapshot asks first. Confirming clears the stored path, deletes the
        // snapshot file and hides the map area.
        longPress(view(R.id.map_snap));
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertNull(memos().getMemo(id).getMap().getLocalPath());
        assertFalse(snapshot.exists());
        assertEquals(View.GONE, view(R.id.map_layout).getVisibility());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void addressTextAndMapUriLeaveOutMissingParts() {
        Address address = new Address(Locale.KOREA);
        address.setAdminArea("Seoul");
        // The literal text "null" counts as a missing part, the same as an unset one.
        address.setLocality("null");
        address.setSubLocality("Jung-gu");
        address.setFeatureName("City Hall");
        // Each present part is followed by one space, and the title leaves out the feature name.
        assertEquals("Seoul Jung-gu City Hall ", CommonUtils.createAddressDetail(address));
        assertEquals("Seoul Jung-gu ", CommonUtils.createAddressTitle(address));
        // An address with no parts gives no title.
        assertEquals("", CommonUtils.createAddressTitle(new Address(Locale.KOREA)));
        // The map Uri centres on the coordinates and queries them with the title as a label,
        // spaces encoded as %20, at zoom 17.
        assertEquals(Uri.parse("geo:37.5,126.9?q=37.5,126.9(Seoul%20Jung-gu%20)&z=17"),
                CommonUtils.createMapUri(new MemoMap("Seoul Jung-gu ", "/x.png", "37.5", "126.9")));
    }

    @Test
    public void deletingAMapWithoutARowKeepsTheFile() throws Exception {
        start();
        File file = png("map.png", 4, 4);
        Memo memo = memos().getMemo(1);
        // Memo 1 has no map row, so deleteMap returns false and leaves the file in place.
        assertFalse(memos().deleteMap(memo, new MemoMap("a", file.getAbsolutePath(), "1", "2")));
        assertTrue(file.exists());
    }

    @Test
    public void galleryMarginsFollowTheImageCount() {
        // These are the margins for one, two and three images: each added image takes 177 off each
        // side, reaching none at three.
        int[] expected = {354, 177, 0};
        for (int images = 1; images <= 3; images++) {
            // Each round calls start() again, so every memo is opened on a fresh screen.
            openNewMemoWithImages(images);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view(R.id.gallery_view).getLayoutParams();
            assertEquals(expected[images - 1], params.leftMargin);
            assertEquals(expected[images - 1], params.rightMargin);
        }
    }

    @Test
    public void cancelledPhotoOrMapChangesNothing() {
        int id = openNewMemoWithImages(0);
        ShadowActivity.IntentForResult pick = choosePhotoSource(1);
        // A cancelled pick is ignored even when it carries data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://x")));
        click(R.id.view_mode_add_map_bt);
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled map result with no data is ignored as well: no image or map is stored, and
        // the strip stays hidden.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, memos().getMemoImageList(id).size());
        assertNull(memos().getMemo(id).getMap().getLocalPath());
        assertEquals(View.GONE, view(R.id.gallery_view).getVisibility());
    }
}
