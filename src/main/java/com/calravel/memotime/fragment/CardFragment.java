/*
 * Main memo card screen. It lists memos through CardViewAdapter, filtered by the selection stored
 * in PrefManager, and shows an empty-state text and icon that match that filter. It slides a top
 * layout in and out as the list scrolls, and shows an ad banner and a profile image. A tap on the
 * image starts an image pick whose result goes to the activity. beginCrop and handleCrop are
 * public entry points for the picked URI and the crop result; handleCrop saves the URI and reloads
 * the image under a fresh cache signature. The fragment registers with the font subject so that
 * typeface changes redraw the list.
 */
package com.calravel.memotime.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.soundcloud.android.crop.Crop;
import com.calravel.memotime.FragmentController;
import com.calravel.memotime.MemoAnalytics;
import com.calravel.memotime.OnDetectScrollListener;
import com.calravel.memotime.R;
import com.calravel.memotime.cardview.CardListView;
import com.calravel.memotime.cardview.CardViewAdapter;
import com.calravel.memotime.font.SystemFontObserver;
import com.calravel.memotime.font.SystemFontSubject;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.starlib.def.SizeDef;

import java.io.File;

/**
 *
 * カード表示 Fragment
 *
 */
public class CardFragment extends BaseFragment implements SystemFontObserver{

	public static final String TAG = "CardFragment";

	private CardListView cardListView;
	private CardViewAdapter cardViewAdapter;
	private RelativeLayout topLayout;

	private TextView cardListEmptyView;
	private ImageView cardListEmptyIcon;

	private Animation slideDown;
	private Animation slideUp;

	private PrefManager prefManager;
	private ResourceManager resManager;

	/**
	 * スライド時のアニメーション中はtrue
	 */
	private boolean isRunningTopAnimation = false;

	/**
	 * プロフィール画像
	 */
	private ImageView profileImageView;

	private AdView adView;

	@Override
	public boolean onBackPressed() {

		// Unlike the base class, this screen finishes the host activity and returns false instead
		// of delegating to the commander.
		getActivity().finish();
		return false;
	}

	@Override
	public void setSystemFontUpdater(SystemFontSubject systemFontUpdater) {

		super.setSystemFontUpdater(systemFontUpdater);

		// Registers as soon as the subject is injected, so later setTypeface calls reach
		// resetFont.
		systemFontUpdater.registerObserver(this);
	}

	@Override
	public void resetFont(Typeface typeface) {
		// Only invalidates the list so it redraws. cardListView is assigned in onCreateView, so a
		// notification before then would find it null.
		cardListView.invalidate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		tracker = ((MemoAnalytics) getActivity().getApplication()).getTracker(MemoAnalytics.TrackerName.APP_TRACKER);
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.AppViewBuilder().build());

		resManager = ResourceManager.getInstance(activity);
		prefManager = PrefManager.getInstance(activity);

		View rootView = inflater.inflate(R.layout.card_fragment, container, false);

		adView = (AdView) rootView.findViewById(R.id.card_adview);
		requestAdvertise();

		topLayout = (RelativeLayout) rootView.findViewById(R.id.cardfragment_top_layout);
		// slideDown and slideUp set isRunningTopAnimation when they start and change the layout's
		// visibility only when they end, so the scroll listener below sees the old visibility
		// until the animation finishes.
		slideDown = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
		slideDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isRunningTopAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				topLayout.setVisibility(View.VISIBLE);
				isRunningTopAnimation = false;
			}
		});

		slideUp = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
		slideUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isRunningTopAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				topLayout.setVisibility(View.GONE);
				isRunningTopAnimation = false;
			}
		});

		cardViewAdapter = new CardViewAdapter(activity);

		cardListView = (CardListView) rootView.findViewById(R.id.cardListView);
		FrameLayout cardListEmptyLayout = (FrameLayout) rootView.findViewById(R.id.cardListEmptyLayout);
		cardListView.setEmptyView(cardListEmptyLayout);

		cardListEmptyView = (TextView) rootView.findViewById(R.id.cardListEmptyView);

		cardListEmptyIcon = (ImageView) rootView.findViewById(R.id.stampIndicator);

		// Must come after the two findViewById calls above, because updateEmptyView writes to
		// cardListEmptyView and cardListEmptyIcon; prefManager was assigned above, so its null
		// check passes.
		updateEmptyView();

		cardListView.setAdapter(cardViewAdapter);
		// カード表示Fragmentの位置
		cardListView.setOwnerFragment(FragmentController.TRANSACTION_CARD_FRAGMENT);
		// Hands the list the commander that was injected through BaseFragment's setter.
		cardListView.prepare(activity, fragmentCommander);

		cardListView.setOnDetectScrollListener(new OnDetectScrollListener() {

			// Reveals only when no animation is running and the layout is GONE, so scroll events
			// during or after a reveal start nothing new.
			@Override
			public void onUpScrolling() {

				// アニメーション中は開始しない
				if(isRunningTopAnimation){
					return;
				}

				// 非表示(GONE)でない場合はそのままにする
				if(topLayout.getVisibility() != View.GONE){
					return;
				}

				// Clears any animation still attached to the view before starting the new one.
				topLayout.clearAnimation();
				topLayout.startAnimation(slideDown);
			}

			@Override
			public void onDownScrolling() {

				// アニメーション中は開始しない
				if(isRunningTopAnimation){
					return;
				}

				// 表示中でない場合はそのままにする
				if(topLayout.getVisibility() != View.VISIBLE){
					return;
				}

				topLayout.clearAnimation();
				topLayout.startAnimation(slideUp);
			}
		});

		// Each child fades from transparent to opaque over 200 ms. A delay of 0.5 spaces child
		// start times by half that duration, 100 ms, in index order, and the
		// DecelerateInterpolator then reshapes that spread.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);

		LayoutAnimationController animationController = new LayoutAnimationController(alphaAnimation);
		animationController.setDelay(0.5f);
		animationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
		animationController.setInterpolator(new DecelerateInterpolator(1.0f));

		cardListView.setLayoutAnimation(animationController);

		Button openDrawerButton = (Button) rootView.findViewById(R.id.openDrawerButton);
		openDrawerButton.setOnClickListener(openDrawerButtonListener);

		// Both params below are the same object. Size and margins are changed in place
		// before the first layout, so no setLayoutParams call is needed.
		ViewGroup.LayoutParams openDrawerParam = openDrawerButton.getLayoutParams();

		// Sizes come from resManager.calcValueInt on SizeDef constants rather than from the
		// layout, and width and height share one constant, so the button is square.
		openDrawerParam.width = resManager.calcValueInt(SizeDef.CardFragment.OPEN_DRAWER_BUTTON_SIZE);
		openDrawerParam.height= resManager.calcValueInt(SizeDef.CardFragment.OPEN_DRAWER_BUTTON_SIZE);

		ViewGroup.MarginLayoutParams openDrawerMarginParam = (ViewGroup.MarginLayoutParams) openDrawerButton.getLayoutParams();
		openDrawerMarginParam.leftMargin = resManager.calcValueInt(SizeDef.CardFragment.OPEN_DRAWER_BUTTON_LEFT_MARGIN);
		openDrawerMarginParam.topMargin = resManager.calcValueInt(SizeDef.CardFragment.OPEN_DRAWER_BUTTON_TOP_MARGIN);

		Button newMemoButton = (Button) rootView.findViewById(R.id.newMemoButton);
		newMemoButton.setOnClickListener(newMemoButtonListener);
		ViewGroup.LayoutParams newMemoParam = newMemoButton.getLayoutParams();
		newMemoParam.width = resManager.calcValueInt(SizeDef.CardFragment.ADD_MEMO_BUTTON_SIZE);
		newMemoParam.height = resManager.calcValueInt(SizeDef.CardFragment.ADD_MEMO_BUTTON_SIZE);

		ViewGroup.MarginLayoutParams newMemoMarginParam = (ViewGroup.MarginLayoutParams) newMemoButton.getLayoutParams();
		newMemoMarginParam.rightMargin = resManager.calcValueInt(SizeDef.CardFragment.ADD_MEMO_BUTTON_RIGHT_MARGIN);
		newMemoMarginParam.topMargin = resManager.calcValueInt(SizeDef.CardFragment.ADD_MEMO_BUTTON_TOP_MARGIN);

		profileImageView = (ImageView) rootView.findViewById(R.id.profileImageView);

		// The cast requires the profile image's parent to be a RelativeLayout. Only the height is
		// set, and FIT_XY stretches whatever Glide loads to fill the box.
		RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) profileImageView.getLayoutParams();
		imgParam.height = resManager.calcValueInt(SizeDef.CardFragment.PROFILE_HEIGHT);
		profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		profileImageView.setOnClickListener(profileImageViewClickListener);
		// false reuses the stored signature, so an image cached under it can be served from cache.
		reloadProfileImage(false);

		initMemoList();

		return rootView;
	}

	/**
	 * The two special values are tested first; any other stored value is treated as a stamp id and
	 * passed on.
	 */
	private void initMemoList(){

		PrefManager prefManager = PrefManager.getInstance(activity);
		int selectedStamp = prefManager.getSelectedStamp();

		// 100: 全メモ, 99: お気に入り
		if(selectedStamp == FragmentController.SELECTED_STAMP_ALL){

			reloadMemoAll();
		}
		else if(selectedStamp == FragmentController.SELECTED_FAVORITE_ALL){

			reloadMemoByFavorite();
		}
		else{
			reloadMemoByStamp(selectedStamp);
		}
	}

	/**
	 * Does nothing while prefManager is null, that is, before onCreateView. Otherwise it picks the
	 * text and icon with the same three-way split as initMemoList, taking a stamp's icon from
	 * resManager.
	 */
	private void updateEmptyView(){

		if(prefManager != null){
			final int selectedStamp = prefManager.getSelectedStamp();
			Log.d(TAG, "### updateEmptyView() selectedStamp="+selectedStamp);
			String emptyText = "";
			if(selectedStamp == FragmentController.SELECTED_STAMP_ALL){

				emptyText = activity.getString(R.string.card_list_empty_all);
				cardListEmptyIcon.setImageResource(R.drawable.mainl_icon_allmemo);
			}
			else if(selectedStamp == FragmentController.SELECTED_FAVORITE_ALL){

				emptyText = activity.getString(R.string.card_list_empty_favorite);
				cardListEmptyIcon.setImageResource(R.drawable.view_icon_favorite_on);
			}
			else{
				emptyText = activity.getString(R.string.card_list_empty_stamp);
				int stampDrawableId = resManager.getMainStampDrawableId(selectedStamp);
				cardListEmptyIcon.setImageResource(stampDrawableId);
			}
			Log.d(TAG, "### updateEmptyView() emptyText="+emptyText);
			cardListEmptyView.setText(emptyText);
		}
	}

	private View.OnClickListener openDrawerButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			fragmentCommander.commandOpenDrawer();
		};
	};

	private View.OnClickListener newMemoButtonListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			fragmentCommander.commandNewMemo();
		}
	};

	@Override
	public void onResume() {

		super.onResume();

		// Runs on every resume, so the image reflects the URI and signature currently saved in
		// PrefManager.
		reloadProfileImage(false);

		// The AdView follows the fragment lifecycle: resume here, pause in onPause, destroy in
		// onDestroy.
		adView.resume();
	}

	@Override
	public void onPause() {

		super.onPause();

		adView.pause();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		adView.destroy();
	}

	/**
	 * 広告のリクエスト
	 */
	private void requestAdvertise(){

		AdRequest adRequest = new AdRequest.Builder()
		.build();

		adView.loadAd(adRequest);
	}

	/**
	 * プロフィール画像
	 */
	public ImageView getProfileImageView(){

		return profileImageView;
	}

	/**
	 * 全メモで更新
	 */
	public void reloadMemoAll(){

		// Each reload method swaps the adapter's data and then refreshes the empty view, because a
		// filter change alters both the list and the empty-state text and icon.
		cardViewAdapter.updateMemoListAll();

		updateEmptyView();
	}

	/**
	 * 選択したマークでメモをfilterして更新
	 */
	public void reloadMemoByStamp(int stamp){

		cardViewAdapter.updateMemoList(stamp);

		updateEmptyView();
	}

	/**
	 * Favorite表示
	 */
	public void reloadMemoByFavorite(){

		cardViewAdapter.updateMemoByFavorite();

		updateEmptyView();
	}

	/**
	 * プロフィール画像
	 */
	public  void reloadProfileImage(boolean isNowUpdate){

		// Three cases: an empty or null URI shows the bundled sample image, isNowUpdate true
		// creates a new signature and saves it, and false reuses the saved signature.
		String profileUri = prefManager.getSelectedProfileUri();
		Log.d(TAG, "### reloadProfileImage() profileUri="+profileUri);
		if(TextUtils.isEmpty(profileUri)){

			Glide.with(activity)
			.load(R.drawable.profile_sample_img_1)
			.fitCenter()
			.into(profileImageView);
		}
		else{

			if(isNowUpdate){

				// Every crop writes to the same "cropped" file, so the URI string does not change
				// between crops. A new millisecond timestamp string as the signature gives Glide a
				// new cache key, so the fresh file is loaded instead of the cached one.
				String signValue = ""+System.currentTimeMillis();
				prefManager.setProfileSign(signValue);

                Glide.with(activity).load(profileUri) //
                .fitCenter() //
                .signature(new StringSignature(signValue)) //
                .into(profileImageView);
			}
			else{

				// Reusing the saved signature keeps the same cache key, so the cached image is
				// used until the next crop saves a new one.
				Glide.with(activity).load(profileUri) //
				.signature(new StringSignature(prefManager.getProfileSign())) //
				.fitCenter()
				.into(profileImageView);
			}
		}
	}

	/**
	 * メモ作成の通知
	 */
	public void onMemoCreated(int memoId){

		// Each memo change notifies the adapter and then refreshes the empty-state text and icon,
		// since the list may move between empty and non-empty.
		cardViewAdapter.notifyMemoCreated(memoId);
		updateEmptyView();
	}

	/**
	 * メモ消去の通知
	 */
	public void onMemoDeleted(int memoId) {

		cardViewAdapter.notifyMemoDeleted(memoId);
		updateEmptyView();
	}

	/**
	 * メモ更新の通知
	 */
	public void onMemoUpdated(int memoId) {

		cardViewAdapter.notifyMemoUpdated(memoId);
		updateEmptyView();
	}

	/**
	 * 画像選択
	 */
	private  View.OnClickListener profileImageViewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The result goes to the activity, not to this fragment.
			Crop.pickImage(activity, FragmentController.REQUEST_PICK_FROM_CARD);
		}
	};

	public void beginCrop(Uri source) {

        // Every crop uses this same output file at the external storage root; reloadProfileImage
        // tells crops apart by signature.
        Uri outputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cropped"));

        final int aspectX = resManager.calcValueInt(SizeDef.Crop.ASPECT_X);
        final int aspectY = resManager.calcValueInt(SizeDef.Crop.ASPECT_Y);
        // The result returns to the activity.
        Crop.of(source, outputUri).withAspect(aspectX, aspectY).start(activity, FragmentController.REQUEST_CROP_FROM_CARD);
	}

	public void handleCrop(int resultCode, Intent result) {

        // RESULT_OK saves the output URI and reloads with a new signature, and Crop.RESULT_ERROR
        // shows the error message. Any other code, such as a cancel, leaves the saved URI and
        // image unchanged.
        if (resultCode == activity.RESULT_OK) {
            Uri outputUri = Crop.getOutput(result);
            Log.d(TAG, "handleCrop() outputUri="+outputUri);
            String outputString = outputUri.toString();
            prefManager.setSelectedProfileUri(outputString);

            reloadProfileImage(true);

        }
        else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(activity, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
