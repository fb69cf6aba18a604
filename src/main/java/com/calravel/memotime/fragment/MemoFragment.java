/*
 * Shows one memo and switches it between a read-only view mode, where links are clickable, and an
 * edit mode with a cursor and the soft keyboard, saving changes through MemoManager. onCreateView
 * runs setLayout, init and initMemo in that order: the views are bound, then the managers and
 * listeners are built, then the memo is created, loaded or filled from shared content according to
 * the arguments. Images, maps, stamp and favorite changes are written to the database as they
 * happen, and the memo row is created first when its id is still NEW_MEMO_ID; title and body are
 * written only by saveMemo. originMemo and shouldUpdate let doBack decide whether to tell the
 * MemoInterface listener that a viewed memo changed. A global layout listener judges whether the
 * soft keyboard is open and swaps the bottom bars to match.
 */
package com.calravel.memotime.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.method.MovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.calravel.memotime.FragmentController;
import com.calravel.memotime.GoogleMapActivity;
import com.calravel.memotime.MemoAnalytics;
import com.calravel.memotime.MemoInterface;
import com.calravel.memotime.R;
import com.calravel.memotime.UserManager;
import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.data.MemoMap;
import com.calravel.memotime.db.MemoReaderContract;
import com.calravel.memotime.gallery.GalleryDecoration;
import com.calravel.memotime.gallery.GalleryImageAdapter;
import com.calravel.memotime.gallery.GalleryInterface;
import com.calravel.memotime.singleton.CameraManager;
import com.calravel.memotime.singleton.MemoManager;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.memotime.utils.CommonUtils;
import com.calravel.memotime.utils.CustomImageSpan;
import com.calravel.memotime.utils.CustomLinkMovementMethod;
import com.calravel.memotime.utils.PhotoSelectDialog;
import com.calravel.memotime.utils.StampClickListener;
import com.calravel.memotime.utils.StampDialog;
import com.calravel.starlib.DpConverter;
import com.calravel.starlib.def.SizeDef;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * MemoFragment
 * 메모 뷰와 편집
 * 지도, 이미지 삽입을 수행해준다
 */

public class MemoFragment extends BaseFragment implements View.OnClickListener,
        View.OnFocusChangeListener, GalleryInterface, View.OnTouchListener {

    /*==============================================================================
     *
     *                                상수, 변수 정의
     *
     *==============================================================================*/

    public final static String TAG = "MemoFragment";
    /**
     * isNewMemo compares the memo id against this value; while they match, persistence paths call
     * createMemo and store the id it returns instead of issuing updates.
     */
    public final static int NEW_MEMO_ID = -1;    //아직 저장되지 않은 메모의 ID
    /**
     * Shares the switch in onActivityResult with CameraManager's GALLERY_PHOTO and CAMERA_PHOTO,
     * so it must not equal either.
     */
    public final static int MAP_REQUESTCODE = 7863;
    /**
     * Stored in mode and handed to the gallery adapter; onTouch only switches to editing while
     * mode is VIEW_MODE.
     */
    public final static int VIEW_MODE = 1;
    /**
     * Set by setEditMode; doBack shows the cancel dialog instead of leaving while mode holds this
     * value.
     */
    public final static int EDIT_MODE = 2;

    public final static String KEY_SHARE_ACTION = "shareAction"; //ACTION_SEND 또는 ACTION_SEND_MULTIPLE
    public final static String KEY_SHARE_TYPE = "shareType"; //이미지, 텍스트 구분 등
    public final static String KEY_MEMO_TYPE = "memoType";    //Fragment의 생성 모드
    /**
     * Argument key holding the id of the memo to load; initMemo reads it only in the VIEW_MEMO
     * case.
     */
    public final static String MEMO_ID = "memoId";

    //arguments의 memoType
    public final static int NEW_MEMO = 1;
    /**
     * Loads an existing memo from the database and opens in view mode, the only type that fills
     * originMemo.
     */
    public final static int VIEW_MEMO = 2;
    /**
     * Builds a new memo from text and image URIs passed in the arguments and opens in edit mode;
     * leaving finishes the whole activity.
     */
    public final static int SHARED_MEMO = 3;

    private final int EDIT_FROM_TITLE = 1;
    private final int EDIT_FROM_MEMO = 2;

    //Manager/Util Classes
    private MemoManager memoManager;
    private CameraManager cameraManager;
    private StampClickListener stampClickListener;

    //Gallery
    private GalleryImageAdapter adapter;
    private RecyclerView gallery;
    private MemoInterface memoListener;

    //Layout
    private View rootView;
    private LinearLayout rootLayout;
    private ScrollView scrollView;
    private RelativeLayout infoBar;
    private ImageView currentStampView;
    private RelativeLayout titleLayout;
    private EditText memoTitleView;
    private EditText memoBodyView;
    private TextView memoTime;
    private ImageView editTimeLineView;
    private ImageView backBt;
    private ImageView editBt;
    private ImageView mapSnapShot;
    private ImageView topLine;
    private ImageView titleDeleteBt;
    private ImageView addImgBt;
    private ImageView addMapBt;
    private ImageView addCheckBt;
    private ImageView editModeStampBt;
    private ImageView favoriteBt;
    private ImageView viewModeDeleteBt;
    private ImageView viewModeImageBt;
    private ImageView viewModeMapBt;
    private ImageView keyboardHideBt;
    private ImageView mapDeleteBt;
    private TextView mapAddressView;
    private LinearLayout mapLayout;
    private ImageView shareBt;
    private LinearLayout viewModeBottomBar;
    private RelativeLayout editModeBottomBar;


    //Datas
    private UserManager userManager;
    //이미지나 지도가 변경되었는지 여부
    private boolean shouldUpdate;
    //Resources
    private ResourceManager resourceManager;
    private int from;
    private int memoType;
    /**
     * Set last in setViewMode and setEditMode, then read by onTouch, doBack and the adapter built
     * in initMemo.
     */
    private int mode;
    /**
     * Used by onTouch only to test whether a tap landed on a link; the body view's own movement
     * method is set separately in setViewMode and setEditMode.
     */
    private MovementMethod linkMovementMethod;
    private StampDialog stampDialog;
    private AdView adView;
    private DpConverter converter;
    /**
     * Working copy that the UI edits; every database write in this class reads from it.
     */
    private Memo memo;
    /**
     * Baseline for isUpdateMemo. It is filled only for VIEW_MEMO, and isUpdateMemo is reached only
     * from the VIEW_MEMO branch of doBack.
     */
    private Memo originMemo;

    /*==============================================================================
     *
     *                               LifeCycle Methods
     *
     *==============================================================================*/

    /**
     * Called when the system restores the fragment after a rotation or a process restart.
     */
    public MemoFragment() {
    }

    /**
     * The listener receives onCreatedMemo, onUpdatedMemo and onDeletedMemo; the no-argument
     * constructor leaves it null.
     */
    public MemoFragment(MemoInterface listener) {
        this.memoListener = listener;
    }

    /**
     * The order matters: init attaches listeners to views that setLayout finds, and initMemo uses
     * the managers and tracker that init creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container);
        init();
        initMemo();
        return rootView;
    }

    @Override
    public void onResume() {
        // The banner is resumed, paused and destroyed along with the fragment.
        adView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        adView.pause();
        // Hides the soft keyboard opened for the body so it does not stay up when the fragment is
        // no longer shown.
        CommonUtils.hideKeyboard(getActivity(), memoBodyView);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates memo_menu and returns true to report the menu as created.
        getActivity().getMenuInflater().inflate(R.menu.memo_menu, menu);
        return true;
    }

    /**
     * Inflates memo_fragment without attaching it to the container, since onCreateView returns it,
     * and then binds every view field.
     */
    public void setLayout(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.memo_fragment, container, false);

        // Configures the shared DpConverter with this activity and the base screen size before
        // anything else in this class uses it.
        converter = DpConverter.getInstance().setConfig(getActivity(), SizeDef.Common.BASE_WIDTH,
                SizeDef.Common.BASE_HEIGHT);

        adView = (AdView) rootView.findViewById(R.id.memo_adview);

        rootLayout = (LinearLayout) rootView.findViewById(R.id.rootLayout);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.map_layout);
        currentStampView = (ImageView) rootView.findViewById(R.id.now_stamp);

        infoBar = (RelativeLayout) rootView.findViewById(R.id.memo_info_layout);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);

        backBt = (ImageView) rootView.findViewById(R.id.memo_back_bt);
        editBt = (ImageView) rootView.findViewById(R.id.save_memo_bt);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        titleDeleteBt = (ImageView) rootView.findViewById(R.id.title_delte_bt);
        addImgBt = (ImageView) rootView.findViewById(R.id.edit_mode_img_add_bt);
        addMapBt = (ImageView) rootView.findViewById(R.id.edit_mode_map_add_bt);
        addCheckBt = (ImageView) rootView.findViewById(R.id.edit_mode_checkbox_add_bt);

        editModeStampBt = (ImageView) rootView.findViewById(R.id.edit_mode_stamp_change_bt);
        favoriteBt = (ImageView) rootView.findViewById(R.id.isfavorite);
        viewModeDeleteBt = (ImageView) rootView.findViewById(R.id.view_mode_delete_bt);
        viewModeImageBt = (ImageView) rootView.findViewById(R.id.view_mode_add_iamge_bt);
        viewModeMapBt = (ImageView) rootView.findViewById(R.id.view_mode_add_map_bt);
        keyboardHideBt = (ImageView) rootView.findViewById(R.id.edit_memo_bottom_hide_bt);
        mapSnapShot = (ImageView) rootView.findViewById(R.id.map_snap);
        mapDeleteBt = (ImageView) rootView.findViewById(R.id.map_delete_bt);
        editTimeLineView = (ImageView) rootView.findViewById(R.id.edit_time_line);
        shareBt = (ImageView) rootView.findViewById(R.id.view_mode_share_bt);
        memoTitleView = (EditText) rootView.findViewById(R.id.memo_title_view);
        memoBodyView = (EditText) rootView.findViewById(R.id.memo_text_view);
        memoTime = (TextView) rootView.findViewById(R.id.memo_edit_time);
        mapAddressView = (TextView) rootView.findViewById(R.id.map_address_view);
        gallery = (RecyclerView) rootView.findViewById(R.id.gallery_view);
        viewModeBottomBar = (LinearLayout) rootView.findViewById(R.id.memo_view_mode_bottom);
        editModeBottomBar = (RelativeLayout) rootView.findViewById(R.id.memo_edit_mode_bottom);

        //소프트 키보드 활성화 판단
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Visible frame is the part of the window not covered by system UI or the
                // keyboard; the gap between its bottom and the root height is taken as the
                // keyboard.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;

                // For example, a root height of 2000 px with a visible bottom of 1200 gives 800 >
                // 300, so the keyboard counts as open; a bottom of 1950 gives 50, below the 15%
                // line, so gaps that small count as no keyboard.
                if (keypadHeight > screenHeight * 0.15) {
                    // While typing, the banner and the view-mode bar are hidden and the edit
                    // toolbar with image, map, checkbox and stamp buttons is shown.
                    adView.setVisibility(View.GONE);
                    viewModeBottomBar.setVisibility(View.GONE);
                    editModeBottomBar.setVisibility(View.VISIBLE);
                } else {
                    // With no keyboard the layout returns to the banner and view-mode bar,
                    // whatever the current mode is.
                    adView.setVisibility(View.VISIBLE);
                    viewModeBottomBar.setVisibility(View.VISIBLE);
                    editModeBottomBar.setVisibility(View.GONE);
                }
            }
        });
    }


    /*==============================================================================
     *
     *                              이벤트 리스너, 초기화
     *
     *==============================================================================*/

    public void init() {
        // The application object must be a MemoAnalytics; each opening of this screen sends one
        // screen-view hit under the TAG name.
        tracker =  ((MemoAnalytics) getActivity().getApplication()).getTracker(MemoAnalytics.TrackerName.APP_TRACKER);
        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // Cleared each time the view is created, so only image or map changes made during this
        // showing count in isUpdateMemo.
        shouldUpdate = false;
        memoManager = new MemoManager(getActivity());
        cameraManager = new CameraManager(getActivity());

        resourceManager = ResourceManager.getInstance(getActivity());
        userManager = new UserManager(activity);


        // adView must already be bound by setLayout, which is why init runs after it.
        requestAdvertise();

        // All of these buttons go to the single onClick, which dispatches on the view id.
        viewModeDeleteBt.setOnClickListener(this);
        backBt.setOnClickListener(this);
        editBt.setOnClickListener(this);
        addImgBt.setOnClickListener(this);
        addMapBt.setOnClickListener(this);
        addCheckBt.setOnClickListener(this);
        editModeStampBt.setOnClickListener(this);
        currentStampView.setOnClickListener(this);
        viewModeImageBt.setOnClickListener(this);
        viewModeMapBt.setOnClickListener(this);
        favoriteBt.setOnClickListener(this);
        keyboardHideBt.setOnClickListener(this);
        titleDeleteBt.setOnClickListener(this);
        mapSnapShot.setOnClickListener(this);
        mapDeleteBt.setOnClickListener(this);
        shareBt.setOnClickListener(this);

        // A long press on the map snapshot offers deletion, the same as the delete button. It is
        // consumed, so lifting the finger does not also open the map.
        mapSnapShot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMapDeleteDialog();
                return true;
            }
        });

        // Both fields share onTouch, but it only acts on the body view.
        memoBodyView.setOnTouchListener(this);
        memoTitleView.setOnTouchListener(this);


        // Both fields share onFocusChange, but it only changes styling for the title.
        memoTitleView.setOnFocusChangeListener(this);
        memoBodyView.setOnFocusChangeListener(this);

        // Kept in a field so every StampDialog made by showStampSelectDialog reports here. The
        // stamp column is written at once only for a saved memo; a new memo carries the stamp in
        // memory until createMemo writes the whole row.
        stampClickListener = new StampClickListener() {
            @Override
            public void onStampClicked(int result) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_UPDATE_STAMP)
                        .setLabel("stamp " + result)
                        .build());
                memo.setStamp(result);
                updateStampIcon();
                if (!isNewMemo()) {
                    memoManager.updateMemo(memo, MemoReaderContract.MemoEntry.COLUMN_NAME_STAMP);
                }
            }
        };

        //입력 중에는 링크 표시 제거
        memoBodyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A mask of 0 makes Linkify drop the URL spans already in the text and add none,
                // so links vanish after every change to the body.
                Linkify.addLinks(memoBodyView, 0);
            }
        });
        // The instance is built with the activity and kept for the link test in onTouch.
        linkMovementMethod = CustomLinkMovementMethod.getInstance(getActivity());

        // Images scroll sideways in a single row.
        LinearLayoutManager galleryLayoutManager = new LinearLayoutManager(getActivity());
        galleryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gallery.setLayoutManager(galleryLayoutManager);
        gallery.addItemDecoration(new GalleryDecoration(getActivity(), 0));
        gallery.setItemAnimator(new DefaultItemAnimator());
        // Not fixed size, because the row's size follows the number of images as they are added
        // and deleted.
        gallery.setHasFixedSize(false);
    }

    /**
     * getArguments must hold the memo type; the switch sets memo and mode before the adapter is
     * built, so setViewMode and setEditMode skip the adapter here and the adapter receives mode
     * right after.
     */
    private void initMemo(){
        Bundle data = getArguments();
        // The caller value is read from the arguments and kept in from.
        from = data.getInt(FragmentController.MEMO_FRAGMENT_CALLER);
        memoType = data.getInt(KEY_MEMO_TYPE);
        switch (memoType) {
            case NEW_MEMO:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_CREATE_MEMO)
                        .setLabel(MemoAnalytics.LABEL_CREATE_MEMO)
                        .build());
                // A fresh Memo for the new-memo path; focusing the body first lets setEditMode
                // open the keyboard on it.
                memo = new Memo();
                memoBodyView.requestFocus();
                setEditMode();
                break;

            case VIEW_MEMO:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_VIEW_MEMO)
                        .setLabel(MemoAnalytics.LABEL_VIEW_MEMO)
                        .build());
                int memoId = data.getInt(MEMO_ID);
                // A second getMemo call fills originMemo, the copy that isUpdateMemo compares memo
                // against when the user leaves.
                memo = memoManager.getMemo(memoId);
                originMemo = memoManager.getMemo(memoId);
                setViewMode();
                break;

            case SHARED_MEMO:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_SHARED_MEMO)
                        .setLabel(MemoAnalytics.LABEL_SHARED_MEMO)
                        .build());
                memo = new Memo();
                // Action and MIME type arrive in the arguments; only ACTION_SEND with text/plain
                // or image types, and ACTION_SEND_MULTIPLE with image types, add content.
                String action = data.getString(KEY_SHARE_ACTION);
                String type = data.getString(KEY_SHARE_TYPE);

                if (Intent.ACTION_SEND.equals(action)) {
                    if ("text/plain".equals(type)) {
                        String text = data.getString(Intent.EXTRA_TEXT);
                        // Text that CommonUtils.isEmpty rejects is skipped, so an image-only share
                        // starts with an empty body.
                        if (!CommonUtils.isEmpty(text)) {
                            memo.setMemo(text);
                            memoBodyView.setText(text);
                        }
                    } else if (type.startsWith("image/")) {
                        String text = data.getString(Intent.EXTRA_TEXT);
                        if (!CommonUtils.isEmpty(text)) {
                            memo.setMemo(text);
                            memoBodyView.setText(text);
                        }
                        // Only a non-null stream URI becomes an image; nothing is written to the
                        // database until the user saves or adds more content.
                        Uri imageUri = data.getParcelable(Intent.EXTRA_STREAM);
                        if (imageUri != null) {
                            memo.addImage(new MemoImage(imageUri.toString()));
                        }
                    }
                } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) &&
                        type.startsWith("image/")) {
                    String text = data.getString(Intent.EXTRA_TEXT);
                    if (!CommonUtils.isEmpty(text)) {
                        memo.setMemo(text);
                        memoBodyView.setText(text);
                    }
                    ArrayList<Uri> imageUris = data.getParcelableArrayList(Intent.EXTRA_STREAM);
                    if (imageUris != null) {
                        // Each URI in the list becomes one MemoImage in list order; a missing list
                        // adds nothing.
                        for (Uri uri : imageUris)
                            memo.addImage(new MemoImage(uri.toString()));
                    }
                }
                // Shared content opens in edit mode so the user can change it before saving.
                setEditMode();
                break;
        }

        // The adapter is given the memo itself; addPhoto adds to memo and then only notifies the
        // adapter, which relies on the adapter reading the memo's image list.
        adapter = new GalleryImageAdapter(activity, memo, this);
        adapter.setMode(mode);
        gallery.setAdapter(adapter);

        // An empty or absent image list hides the gallery; otherwise margins are set from the
        // image count.
        if (memo.getImages() == null || memo.getImages().size() == 0)
            gallery.setVisibility(View.GONE);
        else{
            updateGalleryMargin();
        }

        // These refreshes fill the views from memo in whichever mode was chosen above.
        updateStampIcon();
        updateFavoriteIcon();
        updateMemoBodyView();
        updateMemoTitleView();
        updateModifyTimeView();
        updateMap();
    }

    /*==============================================================================
     *
     *                    이미지, 지도 메모에 추가 및 업데이트
     *
     *==============================================================================*/

    //데이터베이스 추가 시작
    private void addPhoto(Uri uri) {
        // A null URI, such as a gallery pick that returned no data, leaves the memo unchanged.
        if (uri != null) {
            // Marks the memo as changed, so isUpdateMemo reports an update even when the text is
            // unchanged.
            shouldUpdate = true;
            MemoImage image = new MemoImage();
            image.setLocalImagePath(uri.toString() );
            memo.addImage(image);
            memo.setModifyDateTime(CommonUtils.getCurrentDate());
            // The gallery may have been hidden for an image-free memo or by onAllItemsDeleted.
            if(gallery.getVisibility() == View.GONE){
                gallery.setVisibility(View.VISIBLE);
            }
            adapter.notifyItemInserted(memo.getImages().size() - 1);
            // For example, adding the third image gives 3 items, so margins are recalculated and
            // drop to zero; adding the fourth scrolls to it instead, since margins are already
            // zero from three items on.
            if (adapter.getItemCount() < 4) {
                updateGalleryMargin();
            } else {
                gallery.smoothScrollToPosition(memo.getImages().size() - 1);
            }

            // The memo must have an id before the image row can reference it. A new memo is
            // created first, with its images, this one included, and the returned id replaces
            // NEW_MEMO_ID so later calls take the update path.
            if (!isNewMemo())
                memoManager.addImage(memo.getId(), image);//DB 추가
            else {
                memo.setId(memoManager.createMemo(memo));
            }
        }
    }

    /**
     * Unlike addPhoto, shouldUpdate is not set here; onActivityResult sets it after calling this
     * method.
     */
    private void insertMap(MemoMap map) {
        if (map != null) {
            memo.setMap(map);
            if (!isNewMemo())
                memoManager.insertMap(memo.getId(), map);
            else {
                // For a new memo the row is created first, and insertMap then runs with the id
                // that createMemo returns.
                memo.setId(memoManager.createMemo(memo));
                memoManager.insertMap(memo.getId(), map);
            }
        }
    }

    //이미지 선택, 촬영 메소드 시작
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code alone; resultCode is only passed on to the superclass.
        switch (requestCode) {//이미지 삽입 모드에 따라 3가지로 분리하여 구현함. (카메라, 앨범, 지도)
            case CameraManager.GALLERY_PHOTO:
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_INSERT_PHOTO)
                        .setLabel(MemoAnalytics.PHOTO_FROM_GALLERY)
                        .build());
                //앨범에서 선택된 사진의 uri값을 받아옴
                Uri galleryImageUri = data != null ? data.getData() : null;
                // A null intent or null data gives a null URI, which addPhoto ignores.
                addPhoto(galleryImageUri);
                break;

            case CameraManager.CAMERA_PHOTO: //카메라로 촬영한 사진 가져오기
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_INSERT_PHOTO)
                        .setLabel(MemoAnalytics.PHOTO_FROM_CAMERA)
                        .build());
                // The camera result takes the URI from cameraManager rather than from the result
                // intent.
                Uri cameraImageUri = cameraManager.getUri();
                addPhoto(cameraImageUri);
                break;

            case MAP_REQUESTCODE: //지도에서 사진 가져오기
                // A null intent skips the map case before any analytics hit is sent.
                if (data == null)
                    break;
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_INSERT_MAP)
                        .setLabel("MAP")
                        .build());
                // The snapshot file path is shown at once with Glide and also stored in the
                // MemoMap.
                String mapPath = data.getStringExtra(GoogleMapActivity.MAP_PATH);
                Glide.with(getActivity())
                        .load(mapPath)
                        .centerCrop()
                        .into(mapSnapShot);
                // Missing coordinates default to 0 and are stored as text, for example "0.0".
                String lat = Double.toString(data.getDoubleExtra(GoogleMapActivity.LAT, 0));
                String lng = Double.toString(data.getDoubleExtra(GoogleMapActivity.LNG, 0));
                String address = data.getStringExtra(GoogleMapActivity.ADDRESS);
                MemoMap map = new MemoMap(address, mapPath, lat, lng);
                insertMap(map);
                // The map section is shown and shouldUpdate set only after insertMap has run.
                mapLayout.setVisibility(View.VISIBLE);
                mapAddressView.setText(address);
                shouldUpdate = true;
                break;
        }
        // Every request code, handled or not, also reaches the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*==============================================================================
     *
     *                                 이벤트 리스너
     *
     *==============================================================================*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.memo_back_bt:
                // Back button follows the same path as the system back key.
                doBack();
                break;

            case R.id.save_memo_bt:
                // An empty body blocks saving only for new and shared memos; an existing memo can
                // be saved with an empty body.
                if (CommonUtils.isEmpty(memoBodyView.getText().toString()) &&
                        (memoType == NEW_MEMO || memoType == SHARED_MEMO)) {
                    showEmptyDialog();

                } else {
                    // setViewMode runs before doBack, so doBack sees VIEW_MODE and reports the
                    // created memo instead of showing the cancel dialog.
                    setViewMode();
                    adapter.setMode(mode);
                    saveMemo();
                    if (memoType == NEW_MEMO || memoType == SHARED_MEMO)
                        doBack();
                }
                break;

            case R.id.title_delte_bt:
                memoTitleView.setText("");
                break;

            case R.id.now_stamp:
            case R.id.edit_mode_stamp_change_bt:

                // Closes the keyboard before the stamp dialog appears over the content.
                CommonUtils.hideKeyboard(getActivity(), memoBodyView);
                showStampSelectDialog();
                break;

            case R.id.isfavorite:
                // The label is built from the negated flag, so it names the value the memo is
                // about to have.
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_UPDATE_FAVORITE)
                        .setLabel("favorite " + !memo.isFavorite())
                        .build());
                // Toggles the flag; only a saved memo has its favorite column written now.
                memo.setFavorite(memo.isFavorite() ? false : true);
                updateFavoriteIcon();
                if (!isNewMemo())
                    memoManager.updateMemo(memo, MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE);
                break;

            case R.id.map_snap:

                // Opens the stored location in whatever app handles the map URI built by
                // CommonUtils.createMapUri.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(CommonUtils.createMapUri(memo.getMap()));
                // Checking for a handler first avoids the exception startActivity throws when no
                // app can take the intent.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

                break;

            case R.id.map_delete_bt:
                showMapDeleteDialog();
                break;
            // View-mode and edit-mode image buttons open the same camera-or-gallery chooser.
            case R.id.view_mode_add_iamge_bt:
            case R.id.edit_mode_img_add_bt:
                showSelectPhotoDialog();
                break;

            case R.id.view_mode_add_map_bt:
            case R.id.edit_mode_map_add_bt:
                // The map screen is started from the activity with MAP_REQUESTCODE, the value that
                // onActivityResult matches.
                Intent mapIntent = new Intent(getActivity(), GoogleMapActivity.class);
                getActivity().startActivityForResult(mapIntent, MAP_REQUESTCODE);
                break;

            case R.id.view_mode_share_bt:
                showShareDialog();
                break;

            case R.id.view_mode_delete_bt:
                showDeleteDialog();
                break;

            case R.id.edit_mode_checkbox_add_bt:
                insertCheckbox();
                break;

            case R.id.edit_memo_bottom_hide_bt:
                // Only hides the keyboard; the layout listener then restores the view-mode bar.
                CommonUtils.hideKeyboard(getActivity(), memoBodyView);
                break;
        }
    }

    /**
     * Confirming just closes the dialog, leaving the memo in edit mode with nothing saved.
     */
    private void showEmptyDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.empty_memo);
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showStampSelectDialog() {
        // A new dialog is built on each call, preselected with the memo's current stamp.
        stampDialog = new StampDialog(getActivity(), stampClickListener);
        stampDialog.setCanceledOnTouchOutside(true);
        stampDialog.setSelectedStamp(memo.getStamp());
        stampDialog.show();
    }

    /**
     * The title comes from CommonUtils.createTitle given both the title field and the body text.
     */
    public void saveMemo() {
        memo.setTitle(CommonUtils.createTitle(memoTitleView.getText().toString(),
                memoBodyView.getText().toString()));
        memo.setMemo(memoBodyView.getText().toString());

        // it is exist memo
        if (!isNewMemo()) {
            // An existing memo updates only the title and body columns; the other columns were
            // written when they changed.
            memoManager.updateMemo(memo, MemoReaderContract.MemoEntry.COLUMN_NAME_TITLE); //DB업데이트
            memoManager.updateMemo(memo, MemoReaderContract.MemoEntry.COLUMN_NAME_MEMO);
        } else {
            // createMemo writes the whole memo, including any images, stamp and favorite gathered
            // so far, and its id replaces NEW_MEMO_ID.
            memo.setId(memoManager.createMemo(memo));
        }
    }

    /**
     * Leaves editing: links become clickable, the view scrolls to the top, the cursor, save button
     * and map delete button go away, and the edit time is shown.
     */
    private void setViewMode() {
        if (adapter != null)
            adapter.setMode(VIEW_MODE);
        // Linkify.ALL turns web addresses, emails, phone numbers and map addresses into clickable
        // spans.
        Linkify.addLinks(memoBodyView, Linkify.ALL);
        rootLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.memo_bottom_bg));

        // Lets the body handle taps on links in view mode.
        memoBodyView.setMovementMethod(CustomLinkMovementMethod.getInstance());
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.smoothScrollTo(0, 0);
        memoBodyView.setCursorVisible(false);
        memoTime.setVisibility(View.VISIBLE);
        editTimeLineView.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the button's space in the top bar.
        editBt.setVisibility(View.INVISIBLE);
        mapDeleteBt.setVisibility(View.GONE);
        CommonUtils.hideKeyboard(getActivity(), memoBodyView);
        mode = VIEW_MODE;
    }

    /**
     * Enters editing: white background, arrow-key movement so taps place the cursor, save button
     * shown and edit time hidden.
     */
    private void setEditMode() {
        if (adapter != null)
            adapter.setMode(EDIT_MODE);
        Linkify.addLinks(memoBodyView, 0);    //입력모드 -> 클릭된 상태에서 링크에 대한 작업하지 않음
        rootLayout.setBackgroundColor(Color.WHITE);
        memoBodyView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        memoBodyView.setCursorVisible(true); //편집모드에서는 커서 표시

        editBt.setVisibility(View.VISIBLE);
        // The save button shows the OK image while editing.
        editBt.setImageResource(R.drawable.edit_btn_ok);

        memoTime.setVisibility(View.GONE);
        editTimeLineView.setVisibility(View.GONE);

        // The map delete button is only offered when the memo has a map.
        if (memo.getMap() != null)
            mapDeleteBt.setVisibility(View.VISIBLE);
        CommonUtils.showKeyboard(getActivity());

        // The view-mode bar is hidden here; after that the keyboard layout listener shows or hides
        // it.
        viewModeBottomBar.setVisibility(View.GONE);
        mode = EDIT_MODE;
    }

    /**
     * Acts only on finger-up over the body in view mode. A tap that the link movement method
     * handles is treated as a link click and saves the memo; any other tap switches to edit mode
     * with the keyboard open.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.memo_text_view:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mode == VIEW_MODE) {
                        if (linkMovementMethod.onTouchEvent(memoBodyView, memoBodyView.getText(), event)) {
                            saveMemo();
                        } else {
                            memoBodyView.requestFocus();
                            CommonUtils.showKeyboard(getActivity());
                            setEditMode();
                        }
                    }
                }
                break;
        }
        // Returning false lets the EditText also process the event normally, so focus and cursor
        // placement still happen.
        return false;
    }

    /**
     * Confirming leaves without calling saveMemo, so unsaved title and body edits are dropped,
     * while images, maps, stamp and favorite already written stay in the database.
     */
    private void showCancelDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.memo_cancel_message);
        dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A shared memo closes the whole activity, since it was opened to receive the
                // shared content.
                if(memoType == SHARED_MEMO)
                    getActivity().finish();
                else
                    fragmentCommander.commandDoBack();
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.memo_delete_message);
        dialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is told and the screen closed only when deleteMemo reports success;
                // otherwise the dialog just closes.
                if(memoManager.deleteMemo(memo.getId())) {
                    // memoListener must have been supplied through the listener constructor for
                    // this call to reach anyone.
                    memoListener.onDeletedMemo(memo.getId());
                    fragmentCommander.commandDoBack();
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    private void showMapDeleteDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.map_delete_message);
        dialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The change flag is set before the delete, whatever it returns; the map section
                // is hidden only on success.
                shouldUpdate = true;
                if (memoManager.deleteMap(memo, memo.getMap())) {
                    mapLayout.setVisibility(View.GONE);
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showSelectPhotoDialog() {
        // The items and icons arrays line up by index, and both are passed to PhotoSelectDialog.
        String[] items = new String[]{getString(R.string.camera), getString(R.string.gallery)};
        Integer[] icons = new Integer[]{R.drawable.popup_icon_camera, R.drawable.popup_icon_album};

        // The local adapter hides the gallery field of the same name within this method.
        ListAdapter adapter = new PhotoSelectDialog(getActivity(),
                items,
                icons);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.get_photo)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Index order follows items: 0 is the camera and 1 is the gallery.
                        // onActivityResult relies on these request codes.
                        switch (item) {
                            case 0:
                                cameraManager.requestPhoto(CameraManager.CAMERA_PHOTO);
                                break;
                            case 1:
                                cameraManager.requestPhoto(CameraManager.GALLERY_PHOTO);
                                break;
                        }
                    }
                }).show();
    }


    public void showShareDialog() {
        ArrayList<Uri> imageUris = new ArrayList<>();
        Intent shareIntent = new Intent();

        if (memo.getImages() == null || memo.getImages().size() <= 0) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(MemoAnalytics.CATEGORY_MEMO)
                    .setAction(MemoAnalytics.ACTION_SHARE)
                    .setLabel(MemoAnalytics.SHARE_SEND)
                    .build());
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

        } else {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(MemoAnalytics.CATEGORY_MEMO)
                    .setAction(MemoAnalytics.ACTION_SHARE)
                    .setLabel(MemoAnalytics.SHARE_MULTI)
                    .build());
            if (memo.getImages().size() == 1) {
                shareIntent.setAction(Intent.ACTION_SEND);
                for (MemoImage image : memo.getImages()) {
                    // With exactly one image the loop runs once, putting that URI under
                    // EXTRA_STREAM.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image.getLocalImagePath()));
                }
            } else {
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                for (MemoImage image : memo.getImages()) {
                    imageUris.add(Uri.parse(image.getLocalImagePath()));
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
            shareIntent.setType("image/*");
        }

        // For example, a body of "buy milk" is shared as "buy milk", a blank line, then " from "
        // and the app name.
        String shareText = memo.getMemo() + "\n\n" + " from " + getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_TITLE, memo.getTitle());
        // A SecurityException, raised when a stored content URI cannot be passed on, is turned
        // into a short toast.
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
        }catch (SecurityException e){
            Toast.makeText(activity, R.string.content_uri_permission_exception, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes the system back key through doBack and returns true to report it as handled.
     */
    @Override
    public boolean onBackPressed() {
        doBack();
        return true;
    }

    /**
     * In edit mode it only asks for confirmation. Otherwise it notifies the listener by memo type,
     * sends default stamp and favorite hits for new or shared memos, and then calls commandDoBack
     * on every one of those paths.
     */
    private void doBack(){
        if (mode == EDIT_MODE) {
            showCancelDialog();
        }else {

            switch (memoType) {
                case NEW_MEMO:
                    // The listener gets the id set by saveMemo, addPhoto or insertMap.
                    memoListener.onCreatedMemo(memo.getId());
                    // A new memo left at stamp 0 or not favorited was never reported by the stamp
                    // or favorite handlers, so those defaults are reported here.
                    if(memo.getStamp() == 0)
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(MemoAnalytics.CATEGORY_MEMO)
                                .setAction(MemoAnalytics.ACTION_UPDATE_STAMP)
                                .setLabel("stamp 0")
                                .build());

                    if(!memo.isFavorite())
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(MemoAnalytics.CATEGORY_MEMO)
                                .setAction(MemoAnalytics.ACTION_UPDATE_FAVORITE)
                                .setLabel("favorite " + memo.isFavorite())
                                .build());
                    break;

                case VIEW_MEMO:
                    // A viewed memo is reported as updated only when isUpdateMemo finds a change.
                    if (isUpdateMemo()) {
                        memoListener.onUpdatedMemo(memo.getId());
                    }
                    break;

                case SHARED_MEMO:
                    memoListener.onCreatedMemo(memo.getId());
                    if(memo.getStamp() == 0)
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(MemoAnalytics.CATEGORY_MEMO)
                                .setAction(MemoAnalytics.ACTION_UPDATE_STAMP)
                                .setLabel("stamp 0")
                                .build());

                    if(!memo.isFavorite())
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(MemoAnalytics.CATEGORY_MEMO)
                                .setAction(MemoAnalytics.ACTION_UPDATE_FAVORITE)
                                .setLabel("favorite " + memo.isFavorite())
                                .build());
                    // A shared memo finishes the activity and then still calls commandDoBack.
                    getActivity().finish();
                    break;
            }
            fragmentCommander.commandDoBack();
        }
    }
    /**
     * A changed body always counts as an update, with its length sent as a hit. With the body
     * unchanged, the result is false only when title, favorite and stamp match originMemo and
     * shouldUpdate is false; for example, only toggling favorite returns true.
     */
    private boolean isUpdateMemo() {
        boolean returnValue = true;
        if(!originMemo.getMemo().equals(memo.getMemo())){
            if (memo.getMemo() != null)
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(MemoAnalytics.CATEGORY_MEMO)
                        .setAction(MemoAnalytics.ACTION_UPDATE_MEMO)
                        .setLabel("memo " + memo.getMemo().length())
                        .build());

        }else if (originMemo.getTitle().equals(memo.getTitle()) &&
                originMemo.isFavorite() == memo.isFavorite() &&
                !shouldUpdate && originMemo.getStamp() == memo.getStamp())
            returnValue = false;

        return returnValue;
    }


    /*==============================================================================
     *
     *                                 호출 메소드
     *
     *==============================================================================*/

    private void updateStampIcon() {
        // ResourceManager maps the stamp number to the icon shown in the info bar.
        currentStampView.setImageResource(resourceManager.getViewStampId(memo.getStamp()));
    }

    private void updateFavoriteIcon() {
        // The icon matches the memo's favorite flag.
        if (memo.isFavorite())
            favoriteBt.setImageResource(R.drawable.view_icon_favorite_on);
        else
            favoriteBt.setImageResource(R.drawable.view_icon_favorite_off);
    }

    private void updateMemoTitleView() {
        // Posting the set to the view's message queue applies it after initMemo has returned.
        memoTitleView.post(new Runnable() {
            @Override
            public void run() {
                memoTitleView.setText(memo.getTitle());
            }
        });
    }

    private void updateMemoBodyView() {
        memoBodyView.post(new Runnable() {
            @Override
            public void run() {
                // The checkbox pass works on the text that setText has just placed in the view, so
                // it must run after it.
                memoBodyView.setText(memo.getMemo());
                CommonUtils.changeCheckbox(memoBodyView, getActivity(), CommonUtils.FROM_MEMO_FRAGMENT);
            }
        });
    }

    private void updateModifyTimeView() {
        DateFormat df = CommonUtils.DATE_FORMAT;
        Date date = memo.getModifyDateTime();
        // A memo with no modify date shows the current time in the device's default time zone.
        if (date == null) {
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            date = cal.getTime();
        }
        memoTime.setText(df.format(date));
    }

    private void updateMap() {
        // The map section is shown only when there is a map with a local snapshot path; this
        // method never hides the section.
        if (memo.getMap() != null && memo.getMap().getLocalPath() != null) {
            mapLayout.setVisibility(View.VISIBLE);
            mapAddressView.setText(memo.getMap().getAddress());
            Glide.with(getActivity())
                    .load(memo.getMap().getLocalPath())
                    .centerCrop()
                    .into(mapSnapShot);
        }
    }

    private boolean isNewMemo() {
        // True until createMemo has returned an id for this memo.
        return memo.getId() == NEW_MEMO_ID;
    }

    /*==============================================================================
     *
     *                                  포커스
     *
     *==============================================================================*/

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the title reacts: while focused it gets a light grey background, a visible clear
        // button and a cursor; on losing focus all three revert.
        switch (v.getId()) {
            case R.id.memo_title_view:
                if (hasFocus) {
                    titleLayout.setBackgroundColor(Color.rgb(227, 227, 227));
                    titleDeleteBt.setVisibility(View.VISIBLE);
                    memoTitleView.setCursorVisible(true);

                } else {
                    titleLayout.setBackgroundColor(Color.WHITE);
                    titleDeleteBt.setVisibility(View.GONE);
                    memoTitleView.setCursorVisible(false);
                }
                break;
        }
    }

    /*==============================================================================
     *
     *                               Gallery Interface methods
     *
     *==============================================================================*/

    @Override
    public void onAllItemsDeleted() {
        gallery.setVisibility(View.GONE);
    }

    @Override
    public void onDeletedItem(int position) {
        // Marks the memo as changed so isUpdateMemo reports it, and resizes margins for the
        // smaller count.
        shouldUpdate = true;
        updateGalleryMargin();
    }


    //체크박스 삽입
    public void insertCheckbox() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(MemoAnalytics.CATEGORY_MEMO)
                .setAction(MemoAnalytics.ACTION_INSERT_CHECKBOX)
                .setLabel("checkBox")
                .build());
        // The insert position is the cursor, or the start of the current selection.
        int start = memoBodyView.getSelectionStart();
        if (memoBodyView.getEditableText().toString() == null && memoBodyView.getEditableText().toString().isEmpty()) {
            memoBodyView.setText(" ");
        }
        // For example, body "ab" with the cursor at 2: the previous char 'b' is not a newline, so
        // "\n" goes in and start becomes 3, then "[ ]" is inserted at 3.
        if (start != 0 &&
                memoBodyView.getEditableText().toString().charAt(start - 1) != '\n') {
            memoBodyView.getEditableText().insert(start, "\n");
            start++;
        }
        memoBodyView.getEditableText().insert(start, "[ ]");
        // Read after the insert, so with a plain cursor at start the end falls just past "[ ]",
        // for example 6 in the case above.
        int end = memoBodyView.getSelectionEnd();
        Spannable span = memoBodyView.getText();
        final Drawable d = getResources().getDrawable(R.drawable.edit_check_off);
        // The bounds must be set, or the span has no size to draw the drawable in.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the image span.
        span.setSpan(new CustomImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM) {
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A trailing space separates the checkbox from what the user types next.
        memoBodyView.getEditableText().insert(end, " ");
    }


    /*==============================================================================
     *
     *                     Advertisement Method
     *
     *==============================================================================*/

    private void requestAdvertise() {
        // Sends a default ad request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Centers short rows: one image gets the full side margin, two get half, and zero or three or
     * more get none. For example, if calcValueInt returned 40 px, the margins would be 40, 20 and
     * 0.
     */
    private void updateGalleryMargin() {
        if (adapter.getItemCount() == 1) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) gallery.getLayoutParams();
            params.setMargins(resourceManager.calcValueInt(SizeDef.MemoFragment.GALLERY_MARGIN),
                    0,
                    resourceManager.calcValueInt(SizeDef.MemoFragment.GALLERY_MARGIN),
                    0);
            gallery.setLayoutParams(params);
        } else if (adapter.getItemCount() == 2) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) gallery.getLayoutParams();
            params.setMargins(resourceManager.calcValueInt(SizeDef.MemoFragment.GALLERY_MARGIN) / 2,
                    0,
                    resourceManager.calcValueInt(SizeDef.MemoFragment.GALLERY_MARGIN) / 2,
                    0);
            gallery.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) gallery.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            gallery.setLayoutParams(params);
        }
    }
}
