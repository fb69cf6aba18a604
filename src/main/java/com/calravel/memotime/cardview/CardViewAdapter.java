/*
 * Supplies a scrolling list of memo cards from an in-memory memo list. The list is filled by
 * background database queries for all memos, one stamp, favourites or a text search. When
 * insertEmptyMemo is on, position 0 holds a blank card and real memos start at index 1. getView
 * binds each row through a reused view holder, and the per-card stamp and favourite taps write the
 * change to the database, then call notifyMemoUpdated. That call reorders the list, or rebuilds it
 * for a new selection when the edited memo no longer fits the stored stamp or favourite choice.
 * Row layout depends on how many lines the memo text needs at the width left, and on whether a
 * first image is shown.
 */
package com.calravel.memotime.cardview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calravel.memotime.FragmentController;
import com.calravel.memotime.MemoAnalytics;
import com.calravel.memotime.R;
import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.db.MemoReaderContract;
import com.calravel.memotime.decorator.CardFragmentDecorator;
import com.calravel.memotime.fragment.MemoFragment;
import com.calravel.memotime.singleton.MemoManager;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.memotime.utils.CommonUtils;
import com.calravel.memotime.utils.StampClickListener;
import com.calravel.memotime.utils.StampDialog;
import com.calravel.starlib.def.SizeDef;

import java.util.ArrayList;
import java.util.Date;

public class CardViewAdapter extends BaseAdapter {
	private static final String TAG = "CardViewAdapter";

	/**
	 * A fraction of the parent's height, because buildTranslateAnimation uses RELATIVE_TO_PARENT:
	 * 0.2 starts a card a fifth of the parent's height away from its resting place.
	 */
	private static final float TRANSLATE_DISTANCE = 0.2f;

	/**
	 * Position of the blank placeholder card whenever insertEmptyMemo is on; real memos then begin
	 * at index 1.
	 */
	private static final int EMPTY_MEMO_INDEX = 0;

	/**
	 * Milliseconds each scroll animation runs.
	 */
	private static final int ANIM_DURATION = 500;

	private Context context;
	private PrefManager prefManager;
	private ResourceManager resManager;
	private MemoManager memoManager;
	private LayoutInflater inflater;

	/**
	 * Everything getCount and getView see, placeholder included; the AsyncTask methods, the search
	 * method and processMemoListReloading rebuild or replace it.
	 */
	private ArrayList<Memo> memoList;

	private int animStartIndex;

	// Y 방향 스크롤 애니메이션
	private TranslateAnimation scrollUpAnimation;
	private TranslateAnimation scrollDownAnimation;
	/**
	 * Chooses which of the two prebuilt animations startCardViewAnimation plays; set from outside
	 * through setScrollUp.
	 */
	private boolean isScrollUp;

	// 빈 메모 카드의 높이
	private int profileHeight;

	/* EmptyMemo인 경우 리스트 처리 여부
	 */
	private boolean insertEmptyMemo;

	public CardViewAdapter(Context context) {
		this.context = context;

		this.prefManager = PrefManager.getInstance(context);
		this.resManager = ResourceManager.getInstance(context);
		// The adapter's own MemoManager for list queries; the click handlers build fresh instances
		// of their own.
		this.memoManager = new MemoManager(context);

		this.memoList = new ArrayList<Memo>();
		// Computed once here, since every placeholder bind reuses it.
		this.profileHeight = resManager.calcValueInt(SizeDef.CardFragment.PROFILE_HEIGHT);
		this.inflater = LayoutInflater.from(context);

		setAnimStartIndex(EMPTY_MEMO_INDEX);

		// Y 방향으로 변하는 애니메이션
		this.scrollUpAnimation = buildTranslateAnimation(0f, 0f, 0f - TRANSLATE_DISTANCE, 0f, ANIM_DURATION);
		// Both animations move only vertically and end at the resting place: up starts 20% of the
		// parent height above, down starts 20% below.
		this.scrollDownAnimation = buildTranslateAnimation(0f, 0f, TRANSLATE_DISTANCE, 0f, ANIM_DURATION);

		this.insertEmptyMemo = true; // 기본값
	}

	/**
	 * getView reads the flag at once, but the current list keeps or lacks its placeholder until
	 * the next rebuild or reload.
	 */
	public void setEmptyMemoInserting(boolean insert) {
		this.insertEmptyMemo = insert;
	}

	@Override public int getCount() {
		return this.memoList.size();
	}

	/**
	 * Returns the position itself, not a Memo; callers that need the memo's id use getMemoId.
	 */
	@Override public Object getItem(int position) {
		return position;
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "getView() position=" + position);
		CardViewHolder cardViewHolder = null;

		// Only newly inflated rows get a holder, the fixed decoration and the click listeners;
		// recycled rows reuse all three from the tag, so the listeners must read the holder's
		// memoId at click time.
		if (convertView == null) {
			cardViewHolder = new CardViewHolder();
			convertView = this.inflater.inflate(R.layout.card_view, parent, false);
			cardViewHolder.rootView = (FrameLayout)convertView;

			cardViewHolder.cardFrameLayout = (FrameLayout)convertView.findViewById(R.id.cardFrameLayout);
			cardViewHolder.cardBackLayout = (LinearLayout)convertView.findViewById(R.id.cardBackgroundLayout);
			cardViewHolder.cardTextLayout = (LinearLayout)convertView.findViewById(R.id.cardTextLayout);

			cardViewHolder.cardImage = (ImageView)convertView.findViewById(R.id.cardImage);
			cardViewHolder.cardText = (TextView)convertView.findViewById(R.id.cardText);

			cardViewHolder.cardDateLayout = (RelativeLayout)convertView.findViewById(R.id.cardDateLayout);
			cardViewHolder.cardDate = (TextView)convertView.findViewById(R.id.cardDate);
			cardViewHolder.cardStamp = (ImageView)convertView.findViewById(R.id.cardStamp);
			cardViewHolder.cardFavorite = (ImageView)convertView.findViewById(R.id.cardFavorite);

			// CardViewHolder를 View에 set한다
			convertView.setTag(cardViewHolder);

			// 다른 데이터로 재활용되더라도 바껴서는 안되는 정보 설정
			decorateCardView(cardViewHolder);
		}
		else {
			cardViewHolder = (CardViewHolder)convertView.getTag();
		}

		// 표시할 데이터 설정
		if (position == EMPTY_MEMO_INDEX) {
			if (this.insertEmptyMemo) {
				// 첫번째 인덱스를 빈 메모로 설정(보여주지 않는다)
				updateCardViewEmpty(cardViewHolder);
			}
			else {
				// 메모 데이터를 설정
				updateCardView(cardViewHolder, position);
			}
		}
		else {
			// 메모 데이터를 설정
			updateCardView(cardViewHolder, position);
		}

		return convertView;
	}

	// Adapter Item 구성을 위한 ViewHolder 정의
	private class CardViewHolder {
		FrameLayout rootView;
		FrameLayout cardFrameLayout;
		LinearLayout cardBackLayout;
		LinearLayout cardTextLayout;

		ImageView cardImage;
		TextView cardText;

		RelativeLayout cardDateLayout;
		ImageView cardStamp;
		ImageView cardFavorite;
		TextView cardDate;

		/**
		 * Id of the memo currently bound to this row, rewritten on every bind and read by the
		 * stamp and favourite listeners when tapped.
		 */
		int memoId;
	}

	// 빈 메모에 대한 데이터 설정
	private void updateCardViewEmpty(CardViewHolder cardViewHolder) {
		// A recycled view forgets the memo it showed, so its stamp and favourite do nothing.
		cardViewHolder.memoId = MemoFragment.NEW_MEMO_ID;
		// Transparent, so no stamp colour from a memo earlier bound to this recycled row stays
		// visible.
		cardViewHolder.cardBackLayout.setBackgroundColor(Color.TRANSPARENT);

		cardViewHolder.cardText.setText("");
		cardViewHolder.cardDate.setText("");

		// GONE rather than INVISIBLE, so the image takes no space.
		cardViewHolder.cardImage.setVisibility(View.GONE); // invisible 아님
		cardViewHolder.cardStamp.setImageDrawable(null);
		cardViewHolder.cardFavorite.setImageDrawable(null);

		ViewGroup.LayoutParams params = cardViewHolder.rootView.getLayoutParams();
		// Changes the existing layout params in place, giving the placeholder the fixed
		// profileHeight instead of a height set by its empty content.
		params.height = profileHeight;
	}

	// 고정된 화면 데이터를 설정
	private void decorateCardView(CardViewHolder cardViewHolder) {
		// Runs once per inflated row; styling and the two listeners set here outlive recycling, so
		// nothing memo-specific may be set in this method.
		CardFragmentDecorator.decorateCardFrameLayout(resManager, cardViewHolder.cardFrameLayout);
		CardFragmentDecorator.decorateCardBackLayout(resManager, cardViewHolder.cardBackLayout);
		CardFragmentDecorator.decorateCardTextLayout(resManager, cardViewHolder.cardTextLayout);

		cardViewHolder.cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
		CardFragmentDecorator.decorateCardImageBorder(resManager, cardViewHolder.cardImage);

		CardFragmentDecorator.decorateCardText(resManager, cardViewHolder.cardText);
		CardFragmentDecorator.decorateCardDate(resManager, cardViewHolder.cardDate);

		CardFragmentDecorator.decorateCardStamp(resManager, cardViewHolder.cardStamp);
		// A stamp tap opens a StampDialog preselected with the memo's stored stamp. Choosing a
		// stamp sends an analytics event, writes only the stamp column and lets notifyMemoUpdated
		// reorder or reload the list. It then repaints this row at once.
		cardViewHolder.cardStamp.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				StampDialog stampDialog = new StampDialog(
						context,
						new StampClickListener() {
							@Override
							public void onStampClicked(int stampType) {
								int cardMemoId = cardViewHolder.memoId;
								// The id is read when a stamp is chosen, not when the dialog
								// opened, so it matches whatever memo the row holds then; negative
								// ids skip the whole update.
								if (cardMemoId >= 0) {
									// Both casts require the adapter's context to be an Activity
									// whose Application is a MemoAnalytics, or a
									// ClassCastException is thrown.
									Tracker tracker
											= ((MemoAnalytics)((Activity)context).getApplication()).getTracker(MemoAnalytics.TrackerName.APP_TRACKER);
									tracker.send(new HitBuilders.EventBuilder()
												.setCategory(MemoAnalytics.CATEGORY_CARD)
												.setAction(MemoAnalytics.ACTION_UPDATE_STAMP)
												.setLabel("stamp "+stampType)
												.build());

									// card memo 정보를 읽어 스탬프를 수정
									MemoManager memoManager = new MemoManager(context);

									// Reloads the memo from the database, so only its stamp
									// changes and every other field comes from the stored copy.
									Memo changedMemo = memoManager.getMemo(cardMemoId);
									changedMemo.setStamp(stampType);

									// Memo 테이블에 저장
									memoManager.updateMemo(changedMemo, MemoReaderContract.MemoEntry.COLUMN_NAME_STAMP);

									// Memo 리스트를 새로 고침
									notifyMemoUpdated(cardMemoId);

									// 카드 화면을 가상으로 셋팅하고 화면갱신을 한다.
									updateStampImage(context, cardViewHolder.cardBackLayout, cardViewHolder.cardStamp, stampType);
								}
							}
						});

				stampDialog.setCanceledOnTouchOutside(true);

				int cardMemoId = cardViewHolder.memoId;
				// The dialog is preselected only for positive ids; for any other id this code sets
				// no selection before showing it.
				if (cardMemoId > 0) {
					MemoManager memoManager = new MemoManager(context);

					Memo clickedMemo = memoManager.getMemo(cardMemoId);
					int clickedStampType = clickedMemo.getStamp(); // 현재 카드의 스탬프 타입
					stampDialog.setSelectedStamp(clickedStampType);
				}

				stampDialog.show();
			}
		});

		CardFragmentDecorator.decorateCardFavorite(resManager, cardViewHolder.cardFavorite);
		cardViewHolder.cardFavorite.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				int cardMemoId = cardViewHolder.memoId;
				// Ids below zero leave the memo and the icon untouched.
				if (cardMemoId < 0) return;

				// card memo 정보를 읽어 즐겨찾기 수정
				MemoManager memoManager = new MemoManager(context);

				// Toggles the value read from the database, not the icon state: a stored false
				// becomes true, is written to the favourite column only, and the icon switches to
				// on.
				Memo changedMemo = memoManager.getMemo(cardMemoId);
				boolean isFavoriteOrig = changedMemo.isFavorite(); // 원상태
				changedMemo.setFavorite(!isFavoriteOrig); // 수정될 상태

				// Memo 테이블에 저장
				memoManager.updateMemo(changedMemo, MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE);

				// 카드 화면을 가상으로 셋팅하고 화면갱신을 한다.
				notifyMemoUpdated(cardMemoId);
				CardViewAdapter.updateFavoriteImage(cardViewHolder.cardFavorite, !isFavoriteOrig);

				Tracker tracker
						= ((MemoAnalytics)((Activity)context).getApplication()).getTracker(MemoAnalytics.TrackerName.APP_TRACKER);
				// The label records the new state, such as "favorite true" after a memo becomes a
				// favourite.
				tracker.send(new HitBuilders.EventBuilder()
						.setCategory(MemoAnalytics.CATEGORY_CARD)
						.setAction(MemoAnalytics.ACTION_UPDATE_FAVORITE)
						.setLabel("favorite "+(!isFavoriteOrig))
						.build());
			}
		});
	}

	// 메모 데이터를 설정
	private void updateCardView(CardViewHolder cardViewHolder, int pos) {
		// pos indexes memoList directly, so with the placeholder on, position 3 is the third real
		// memo.
		Memo memo = this.memoList.get(pos);

		int memoId = memo.getId();
		cardViewHolder.memoId = memoId;

		int paddingTop = this.resManager.calcValueInt(SizeDef.CardFragment.CARD_GAP_MARGIN);
		// Top padding gives the gap between cards.
		cardViewHolder.rootView.setPadding(0, paddingTop, 0, 0); // 리스트 간격

		int stamp = memo.getStamp();
		updateStampImage(this.context, cardViewHolder.cardBackLayout, cardViewHolder.cardStamp, stamp);

		boolean isFavorite = memo.isFavorite();
		updateFavoriteImage(cardViewHolder.cardFavorite, isFavorite);

		boolean displayImage = false;

		ArrayList<MemoImage> memoImageList = memo.getImages();
		// Only the first image counts; an empty local path hides the image as if the memo had
		// none, and displayImage stays false for the width calculation.
		if (memoImageList.size() > 0) {
			MemoImage memoImage = memoImageList.get(0);
			String localPath = memoImage.getLocalImagePath();

			if (!TextUtils.isEmpty(localPath)) {
				cardViewHolder.cardImage.setVisibility(View.VISIBLE);
				// Glide decodes at 200 by 200 pixels, shows a tenth-size thumbnail first and crops
				// to fill the view.
				Glide.with(this.context).load(localPath)
						.override(200, 200)
						.thumbnail(0.1f)
						.centerCrop()
						.crossFade()
						.into(cardViewHolder.cardImage);
				displayImage = true;
			}
			else {
				cardViewHolder.cardImage.setVisibility(View.GONE);
			}
		}
		else {
			cardViewHolder.cardImage.setVisibility(View.GONE); // invisible 아님
			displayImage = false;
		}

		// 메모 내용 체크박스 처리
		cardViewHolder.cardText.setText(memo.getMemo());
		// changeCheckbox is handed the view after its text is set, so it works on this memo's
		// content.
		CommonUtils.changeCheckbox(cardViewHolder.cardText, this.context, CommonUtils.FROM_CARD_LIST_FRAGMENT);

		// 날짜 처리
		updateCardDate(cardViewHolder.cardDate, memo);

		// 텍스트뷰의 레이블 관계에 의거하여 카드 레이아웃을 조정한다
		adjustCardLayout(cardViewHolder, memo, displayImage, pos);
	}

	// Stamp 관련 화면 처리
	public static void updateStampImage(Context context, View cardBackLayout, ImageView stampView, int stampType) {
		// Static and public, taking the views directly, so it needs no adapter instance; the
		// drawable and the background colour both come from ResourceManager by stamp type.
		ResourceManager resManager = ResourceManager.getInstance(context);

		int stampResId = resManager.getMainStampDrawableId(stampType);
		stampView.setImageResource(stampResId); // 스탬프 화면 표시

		int stampColorResId = resManager.getStampColorId(stampType);
		cardBackLayout.setBackgroundResource(stampColorResId); // 배경 색상 표시
	}

	// Favorite 관련 화면 처리
	public static void updateFavoriteImage(ImageView cardFavorite, boolean isFavorite) {
		if (isFavorite) {
			cardFavorite.setImageResource(R.drawable.main_icon_favorite_on);
		}
		else {
			cardFavorite.setImageResource(R.drawable.main_icon_favorite_off);
		}
	}

	// 현재 리스트를 새로 고침
	public void updateMemoListAll() {
		String title = null;
		String message = this.context.getString(R.string.card_list_progress_message);

		// Cancelable only lets the user dismiss the dialog; the task keeps running and still
		// replaces the list.
		final ProgressDialog progressDlg = ProgressDialog.show(this.context, title, message);
		progressDlg.setCancelable(true);

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			ArrayList<Memo> foundMemoList = null;

			@Override protected Void doInBackground(Void... params) {
				// Runs on a background thread; the result is kept in a field and touched only in
				// onPostExecute, which runs on the main thread.
				foundMemoList = memoManager.findMemoListAll();
				return null;
			}

			@Override protected void onPostExecute(Void result) {
				progressDlg.dismiss();

				// The list is rebuilt before notifyDataSetChanged, so the ListView reads the new
				// count and rows.
				createMemoList(foundMemoList);

				notifyDataSetChanged();
				super.onPostExecute(result);
			}
		};

		task.execute();
	}

	// Stamp를 기준으로 메모 리스트를 설정한다.
	public void updateMemoList(final int selectedStamp) {
		String title = null;
		String message = this.context.getString(R.string.card_list_progress_message);

		final ProgressDialog progressDlg = ProgressDialog.show(this.context, title, message);
		progressDlg.setCancelable(true);

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			ArrayList<Memo> foundMemoList = null;

			@Override protected Void doInBackground(Void... params) {
				// Same flow as updateMemoListAll, filtered by the one stamp passed in.
				foundMemoList = memoManager.findMemoList(selectedStamp);
				return null;
			}

			@Override protected void onPostExecute(Void result) {
				progressDlg.dismiss();

				createMemoList(foundMemoList);

				notifyDataSetChanged();
				super.onPostExecute(result);
			}
		};

		task.execute();
	}

	// Favorite중인 메모를 리스트 표시한다.
	public void updateMemoByFavorite() {
		String title = null;
		String message = this.context.getString(R.string.card_list_progress_message);

		final ProgressDialog progressDlg = ProgressDialog.show(this.context, title, message);
		progressDlg.setCancelable(true);

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			ArrayList<Memo> foundMemoList = null;

			@Override protected Void doInBackground(Void... params) {
				// Same flow, limited to favourite memos.
				foundMemoList = memoManager.findMemoListIsFavorite();
				return null;
			}

			@Override protected void onPostExecute(Void result) {
				progressDlg.dismiss();

				createMemoList(foundMemoList);

				notifyDataSetChanged();
				super.onPostExecute(result);
			}
		};

		task.execute();
	}

	// 메모 표시 리스트를 만든다
	private void createMemoList(ArrayList<Memo> createdMemoList) {
		// Clears in place, so the same list object is kept and refilled.
		if (this.memoList.size() > 0) {
			this.memoList.clear();
		}

		// 빈 메모를 설정
		if ((createdMemoList.size() > 0) && this.insertEmptyMemo) {
			Memo emptyMemo = this.memoManager.createEmptyMemo();
			this.memoList.add(EMPTY_MEMO_INDEX, emptyMemo);
		}

		// 기존 메모를 추가
		this.memoList.addAll(createdMemoList);
	}

	// 에니메이션 시작 인덱스
	public void setAnimStartIndex(int startIndex) {
		this.animStartIndex = startIndex;
	}

	// 스크롤 방향
	public void setScrollUp(boolean scrollUp) {
		this.isScrollUp = scrollUp;
	}

	public int getMemoId(int pos) {
		// Returns 0 when there is no list; a position outside the list throws
		// IndexOutOfBoundsException, and with the placeholder on, position 0 gives the blank
		// memo's id.
		int memoId = 0;

		if (this.memoList != null) {
			Memo memo = this.memoList.get(pos);
			memoId = memo.getId();
		}

		return memoId;
	}

	/**
	 * Called on the main thread after a search with the number of memos found.
	 */
	public interface OnSearchProgressEndListener {
		public void onSearchProgressEnded(int searchedNo);
	}

	// 검색문자열로 메모 리스트를 검색한다.
	public void updateMemoList(final String searchStr, final OnSearchProgressEndListener listener) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			ArrayList<Memo> foundMemoList = null;

			@Override protected Void doInBackground(Void... params) {
				foundMemoList = memoManager.findMemoList(searchStr);
				return null;
			}

			@Override protected void onPostExecute(Void result) {
				// The search result replaces the list object as is, with no placeholder, so its
				// size is the exact match count passed to the listener; while insertEmptyMemo is
				// true, getView still draws position 0 of it as the blank card.
				memoList = foundMemoList; // 생성된 메모의 리스트만 관리

				notifyDataSetChanged();
				listener.onSearchProgressEnded(memoList.size());
				super.onPostExecute(result);
			}
		};

		task.execute();
	}

	// 이전의 선택된 형태와 현재의 형태를 비교하여 변경된 사항이 있으면
	// 리스트를 다시 검색하고 보여주는 화면을 변경한다.
	private boolean processMemoListReloading(Memo memo) {
		// Returns true only when the list was replaced by a fresh query; callers then skip their
		// own insert. These queries run on the calling thread, unlike the AsyncTask methods.
		boolean changed = false;

		// The stored selection decides the case: with stamp 2 selected and the memo now stamped 3,
		// the list becomes stamp 3's memos and the stored selection becomes 3.
		int prevSelectedStamp = this.prefManager.getSelectedStamp();
		switch (prevSelectedStamp) {
			// 기본상태였고 기본일때 아무일 하지 않음
			case FragmentController.SELECTED_STAMP_ALL:
				break;

			// 즐겨찾기였고 즐겨찾기가 아닌 경우는 기본상태로 변경한다.
			case FragmentController.SELECTED_FAVORITE_ALL:
				// A memo leaving favourites switches the list and the stored selection to all
				// memos; a memo that is still a favourite leaves both alone.
				if (!memo.isFavorite()) {
					this.memoList = this.memoManager.findMemoListAll();
					if (this.insertEmptyMemo) {
						this.memoList.add(EMPTY_MEMO_INDEX, this.memoManager.createEmptyMemo());
					}

					this.prefManager.setSelectedStamp(FragmentController.SELECTED_STAMP_ALL);
					changed = true;
				}
				break;

			// 특정 스탬프였고 메모의 스탬프가 변경된 경우
			default:
				// Any selection other than the two named constants is treated here as a stamp
				// number.
				int currStamp = memo.getStamp();
				if (prevSelectedStamp != currStamp) {
					this.memoList = this.memoManager.findMemoList(currStamp);
					if (this.insertEmptyMemo) {
						this.memoList.add(EMPTY_MEMO_INDEX, this.memoManager.createEmptyMemo());
					}

					this.prefManager.setSelectedStamp(currStamp);
					changed = true;
				}
				break;
		}

		return changed;
	}

	// 메모작성 처리후 리스트 처리
	public void notifyMemoCreated(int memoId) {
		// The new memo is read from the database by id before the list is patched.
		Memo memo = this.memoManager.getMemo(memoId);

		if (processMemoListReloading(memo) == false) {
			// memoList가 비어있는 경우 빈 메모를 먼저 추가
			if ((memoList == null) || memoList.isEmpty()) {
				// A missing or empty list gets the placeholder first, so the new memo lands at
				// index 1; an empty list with the flag on becomes blank card, then new memo.
				memoList = new ArrayList<Memo>();
				if (this.insertEmptyMemo) {
					memoList.add(EMPTY_MEMO_INDEX, memoManager.createEmptyMemo());
				}
			}

			// 첫번째 메모를 추가한다.
			this.memoList.add(this.insertEmptyMemo ? EMPTY_MEMO_INDEX+1 : EMPTY_MEMO_INDEX, memo);
		}

		notifyDataSetChanged();
	}

	// 메모 업데이트 관련된 리스트 처리
	public void notifyMemoUpdated(int memoId) {
		// 리스트 목록에서 해당 메모 정보를 삭제
		deleteMemo(memoId);

		// DB에 수정된 메모 정보를 읽어온다
		Memo updatedMemo = this.memoManager.getMemo(memoId);

		// deleteMemo has already dropped the first entry with this id; the stored copy is then
		// checked against the current selection before it goes back at the top.
		if (processMemoListReloading(updatedMemo) == false) {
			// The loop breaks right after remove, since iterating on after a for-each list has
			// changed throws ConcurrentModificationException.
			for (Memo m : this.memoList) {
				// 기존 리스트에서 메모를 검색한후 삭제
				if (m.getId() == updatedMemo.getId()) {
					this.memoList.remove(m);
					break;
				}
			}

			// 수정된 메모의 리스트를 첫번째로 추가한다.
			// A list with no memos left gets its placeholder first, as in notifyMemoCreated.
			if (this.insertEmptyMemo && this.memoList.isEmpty()) {
				this.memoList.add(EMPTY_MEMO_INDEX, this.memoManager.createEmptyMemo());
			}
			// The top slot is index 1 behind the placeholder, or index 0 without one, so an edited
			// memo moves to the front.
			this.memoList.add(this.insertEmptyMemo ? EMPTY_MEMO_INDEX+1 : EMPTY_MEMO_INDEX, updatedMemo);
		}

		notifyDataSetChanged();
	}

	// 메모가 삭제되었을때
	public void notifyMemoDeleted(int memoId) {
		// 리스트 목록에서 해당 메모 정보를 삭제
		deleteMemo(memoId);

		notifyDataSetChanged();
	}

	private void deleteMemo(int memoId) {
		// Removes only the first entry with the id and does nothing when none matches.
		for (int i=0; i<this.memoList.size(); i++) {
			Memo m = this.memoList.get(i);

			if (m.getId() == memoId) {
				memoList.remove(m);
				break;
			}
		}
	}

	private void adjustCardLayout(CardViewHolder cardViewHolder, Memo memo, boolean displayImage, int index) {
		// Text width is the screen width minus both frame margins and the stamp, then minus the
		// image and its gap when an image shows: with 1080 screen, 40 margin and 120 stamp, 1080 -
		// (80 + 120) = 880, and a 200 image with a 20 gap leaves 660.
		int frameLeftMargin = this.resManager.calcValueInt(SizeDef.CardFragment.CARD_FRAME_LEFT_MARGIN); // 전체 좌측 여백
		int stampWidth = this.resManager.calcValueInt(SizeDef.CardFragment.CARD_STAMP_WIDTH); // 우측 스템프의 폭

		int screenWidthAll = this.resManager.getDisplayWidth();

		// 메모내용의 길이
		int memoWidth = screenWidthAll - ((frameLeftMargin * 2) + stampWidth);
		Log.d(TAG, "### displayImage is FALSE measureWidth="+memoWidth);

		// 이미지가 있으면 표시되는 이미지의 폭측정(정사각형)
		if (displayImage) {
			int imageWidth = this.resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE_WIDTH);
			int imageRightMargin = this.resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE1_RIGHT_MARGIN); // 이미지와 메모 사이간격

			memoWidth = memoWidth - (imageWidth + imageRightMargin);
			Log.d(TAG, "### displayImage is TRUE measureWidth="+memoWidth);
		}

		// 텍스트뷰 범위측정
		this.resManager.measureCardTextView(cardViewHolder.cardText, memoWidth, 0);

		// 텍스트 뷰의 레이블수에 따라 셋팅을 변경한다.
		int lineCount = cardViewHolder.cardText.getLineCount();
		Log.d(TAG, "### index="+index+" line count="+lineCount + " isDisplayImage="+displayImage);

		// The line count read after measureCardTextView picks one of three layouts: at most one,
		// exactly two, or three and more; a count of 0 takes the one-line branch.
		if (lineCount <= 1) {
			// 1 line
			CardFragmentDecorator.decorateCardTextOneLine(this.resManager, cardViewHolder.cardText, displayImage);
			CardFragmentDecorator.decorateCardDateOneLine(this.resManager, cardViewHolder.cardDate, displayImage);
			CardFragmentDecorator.decorateRootViewOneLine(this.resManager, cardViewHolder.rootView);

			if (displayImage) {
				CardFragmentDecorator.decorateCardImageOneTwoLine(this.resManager, cardViewHolder.cardImage);
			}
		}
		else if (lineCount <= 2) {
			// 2 line
			CardFragmentDecorator.decorateCardTextTwoLine(this.resManager, cardViewHolder.cardText, displayImage);
			CardFragmentDecorator.decorateCardDateTwoLine(this.resManager, cardViewHolder.cardDate, displayImage);
			CardFragmentDecorator.decorateRootViewTwoLine(this.resManager, cardViewHolder.rootView);

			if (displayImage) {
				CardFragmentDecorator.decorateCardImageOneTwoLine(this.resManager, cardViewHolder.cardImage);
			}
		}
		else {
			// 3 or more line
			CardFragmentDecorator.decorateCardTextTwoLineOver(this.resManager, cardViewHolder.cardText, displayImage);
			CardFragmentDecorator.decorateCardDateTwoLineOver(this.resManager, cardViewHolder.cardDate, displayImage);
			CardFragmentDecorator.decorateRootViewTwoLineOver(this.resManager, cardViewHolder.rootView);

			if (displayImage) {
				// Three or more lines use their own image style; one and two lines share
				// decorateCardImageOneTwoLine.
				CardFragmentDecorator.decorateCardImageThreeLine(this.resManager, cardViewHolder.cardImage);
			}
		}
	}

	// 카드 날짜를 업데이트한다.
	private void updateCardDate(TextView cardDate, Memo memo) {
		// A null modify date leaves strDate null, and a TextView shows null text as empty.
		Date modifyDate = memo.getModifyDateTime();

		String strDate = null;
		if (modifyDate != null) {
			strDate = CommonUtils.getFormattedCardDate(modifyDate);
		}

		cardDate.setText(strDate);
	}

	// Card View의 애니메이션을 시작하는 처리
	private void startCardViewAnimation(View rootView, int pos) {
		// Plays the shared up or down animation according to the direction last set by
		// setScrollUp.
		if (isScrollUp) {
			rootView.startAnimation(this.scrollUpAnimation);
		}
		else {
			rootView.startAnimation(this.scrollDownAnimation);
		}
	}

	// TranslateAnimation의 생성 및 초기값 설정
	private TranslateAnimation buildTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long duration) {
		// RELATIVE_TO_PARENT makes each delta a fraction of the parent's size rather than a pixel
		// count.
		TranslateAnimation transAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromXDelta, Animation.RELATIVE_TO_PARENT, toXDelta,
				Animation.RELATIVE_TO_PARENT, fromYDelta, Animation.RELATIVE_TO_PARENT, toYDelta);

		transAnim.setDuration(duration);
		// fillAfter keeps the view at the end position once the run finishes, and a
		// DecelerateInterpolator with factor 1.0 slows the motion toward its end.
		transAnim.setFillAfter(true);
		transAnim.setInterpolator(new DecelerateInterpolator(1.0f));

		return transAnim;
	}
}
