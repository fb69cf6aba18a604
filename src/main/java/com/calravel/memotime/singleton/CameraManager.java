/*
 * Launches image capture and image picking for a host Activity and prepares the JPEG files that
 * photos and map snapshots are saved into. requestPhoto starts the chosen activity with the
 * request code as given, so the host's onActivityResult receives the same code. For camera
 * requests, createImageFile runs first, and the resulting file's path and Uri are remembered on
 * the instance. getUri exposes that Uri, so it should be read after a camera request on the same
 * instance.
 */
package com.calravel.memotime.singleton;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.calravel.memotime.data.Memo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraManager {

    /**
     * Request codes passed to startActivityForResult, so the host can tell a picked image from a
     * captured one.
     */
    public static final int GALLERY_PHOTO = 5555;
    public static final int CAMERA_PHOTO = 5556;

    private static CameraManager cm;

    // 카메라를 위한 변수들  : 폴더명, 접두어, 날짜형식
    private static final  String DCIM_PATH = Environment.getExternalStorageDirectory() + "/DCIM/CAMERA/";
    private static final String ALBUM_NAME = "pitacium";
    static final String JPEG_FILE_PREFIX = "IMG_";
    static final String JPEG_FILE_SUFFIX = ".jpg";
    static final String MAP_FILE_PREFIX = "MAP_";

    /**
     * Absolute path of the file the latest successful camera request asked the camera to write.
     */
    private String mCurrentPhotoPath;
    private Uri uri;
    private Activity activity;


    public CameraManager(Activity activity) {
        this.activity = activity;
    }

    // 사진폴더 가져오기
    public File getAlbumDir() {

        File storageDir = null;

        storageDir = new File(DCIM_PATH, ALBUM_NAME);

        if(storageDir.exists()) {
            //존재
            Log.e("test", "exist");
        } else {
            //존재하지 않기때문에 폴더 생성
            storageDir.mkdirs();
            Log.e("test", "not exist");
        }
        return storageDir;

    }

    // 사진 이름만들기
    public File createImageFile() throws IOException {

        // Second-precision timestamp, so two files made in the same second share this prefix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        // createTempFile appends generated characters before the suffix, which keeps same-second
        // names apart, and it creates the empty file on disk at once.
        File image = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, getAlbumDir());
        return image;
    }


    /**
     * Same naming and folder as createImageFile, with the MAP_ prefix, so map snapshots sit beside
     * photos.
     */
    public File createMapImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = MAP_FILE_PREFIX + timeStamp + "_";
        File image = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, getAlbumDir());
        return image;
    }

    /**
     * Request codes other than the two constants start nothing.
     */
    public void requestPhoto(int actionCode){
        switch(actionCode) {
            case GALLERY_PHOTO: {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                activity.startActivityForResult(photoPickerIntent, actionCode);
                break;
            }
            case CAMERA_PHOTO: {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                try {

                    // If creating the file throws, no activity is started, and uri and
                    // mCurrentPhotoPath keep their previous values.
                    File f = createImageFile();
                    mCurrentPhotoPath = f.getAbsolutePath();
                    uri = Uri.fromFile(f);

                    // EXTRA_OUTPUT makes the camera write the full image to this file instead of
                    // returning only a small bitmap.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    activity.startActivityForResult(takePictureIntent, actionCode);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }

    /**
     * Null until a camera request has created its file.
     */
    public Uri getUri(){

        return uri;
    }

    public void updateGallery(int requestCode, Memo memo) {
        switch(requestCode){
            case GALLERY_PHOTO:
                break;
            case CAMERA_PHOTO:
                break;
        }

    }


}
