/*
 * Drawer layout whose left panel offers a search entry, an all-memos item, a favorites item, a
 * 12-stamp toggle grid and a settings button, and mirrors the memo filter saved in PrefManager.
 * The host sets the OnLeftDrawerListener and the fragment commander, then calls prepare(), which
 * finds and styles the child views and then restores the highlights from the saved selection. Item
 * clicks update the highlights, save the new selection where one applies, notify the listener and
 * close the drawer. changedSelectedStamp() re-reads the saved selection when it changes elsewhere,
 * and resetFont restyles the text items after a font change.
 */
package com.calravel.memotime;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravel.memotime.decorator.LeftDrawerDecorator;
import com.calravel.memotime.font.SystemFontObserver;
import com.calravel.memotime.font.SystemFontUpdater;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.memotime.utils.StampClickListener;

public class LeftDrawer extends DrawerLayout implements SystemFontObserver {
	private Context context;

	// ======== listener ========
	private OnLeftDrawerListener leftDrawerListener;
	/**
	 * Set through setFragmentCommander and used only to swap in the search fragment when the
	 * search field is tapped.
	 */
	private OnFragmentCommander fragmentCommander;

	// ======== decorating views ========
	private LinearLayout  leftDrawerView;
	private EditText searchEditText;
	private Button viewAllMemosButton;
	private Button showFavoriteMemoButton;
	private TextView stampAlignText;
	private Button settingsButton;
	private StampGridView stampGridView;
	private StampGridViewAdapter stampGridViewAdapter;
	/**
	 * Read by the search click handler; onResume resets it to false, so a tap opens search again
	 * after each resume.
	 */
	private boolean isSearchEditFocused;

	// ======== manager instances ========
	private ResourceManager resManager;
	private PrefManager prefManager;

	// ======== click listeners ========
	private StampClickListener stampClickListener = new StampClickListener() {
		@Override
		public void onStampClicked(int stampIndex) {
			stampOn(stampIndex);
			doCloseDrawer();
		}
	};
	private View.OnClickListener searchEditClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The field takes no keyboard input (TYPE_NULL in decorateViews), so a tap acts like a
			// button that swaps in the search fragment.
			if(!isSearchEditFocused){
				fragmentCommander.commandReplaceFragment(FragmentController.TRANSACTION_SEARCH_FRAGMENT);
				doCloseDrawer();
			}
		}
	};
	private View.OnClickListener showFavoriteMemoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Favorites becomes the only highlighted item and every stamp is unchecked; saving
			// SELECTED_FAVORITE_ALL lets initStampStatus rebuild this same state later.
			toggleAllMemosItem(false);
			toggleFavoriteMemosItem(true);
			stampGridViewAdapter.toggleStampAll(false);
			prefManager.setSelectedStamp(FragmentController.SELECTED_FAVORITE_ALL);
			leftDrawerListener.onClickedFavoriteMemo();
			doCloseDrawer();
		}
	};
	private View.OnClickListener viewAllMemosClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			toggleAllMemosItem(true);
			toggleFavoriteMemosItem(false);
			// Unlike favorites, choosing all memos checks every stamp in the grid, which is the
			// same state initStampStatus gives SELECTED_STAMP_ALL.
			stampGridViewAdapter.toggleStampAll(true);
			prefManager.setSelectedStamp(FragmentController.SELECTED_STAMP_ALL);
			leftDrawerListener.onClickedAllMemos();
			doCloseDrawer();
		}
	};
	private View.OnClickListener settingButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Settings changes no highlight and saves no selection.
			leftDrawerListener.onClickedSettingButton();
			doCloseDrawer();
		}
	};

	// ===========================================
	// initialize
	// ===========================================
	public LeftDrawer(Context context) {
		super(context);
		// Only the manager singletons are fetched here; the views are looked up later, in
		// prepare().
		init(context);
	}

	public LeftDrawer(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}

	public LeftDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		init(context);
	}

	// ===========================================
	// set listener
	// ===========================================
	public void setOnLeftDrawerListener(OnLeftDrawerListener listener){
		leftDrawerListener = listener;
	}

	/**
	 * resetFont reads the button fields, so it only works once prepare() has run.
	 */
	public void setSystemFontUpdater(SystemFontUpdater systemFontUpdater){
		systemFontUpdater.registerObserver(this);
	}

	public void setFragmentCommander(FragmentController fragmentController){
		fragmentCommander = fragmentController;
	}

	@Override
	public void resetFont(Typeface typeface) {
		// Each text item takes ResourceManager's current typeface; the search field and the stamp
		// grid are not restyled.
		viewAllMemosButton.setTypeface(resManager.getTypeface());
		showFavoriteMemoButton.setTypeface(resManager.getTypeface());
		stampAlignText.setTypeface(resManager.getTypeface());
		settingsButton.setTypeface(resManager.getTypeface());
	}

	// ===========================================
	// lifecycle
	// ===========================================
	public void onResume() {
		// Clearing the flag re-enables the search tap, and the drawer starts closed each time the
		// activity resumes.
		isSearchEditFocused = false;
		closeDrawer(leftDrawerView);
	}

	public void doOpenDrawer(){
		openDrawer(leftDrawerView);
	}
	public void doCloseDrawer(){
		closeDrawer(leftDrawerView);
	}
	public boolean isDrawerOpened(){
		return isDrawerOpen(leftDrawerView);
	}

	/**
	 * Rebuilds every highlight from the saved preference when the selection was changed outside
	 * the drawer.
	 */
	public void changedSelectedStamp(){
		initStampStatus();
	}

	// ===========================================
	// initialize
	// ===========================================
	private void init(Context context) {
		this.context = context;
		// init manager instance
		resManager = ResourceManager.getInstance(context);
		prefManager = PrefManager.getInstance(context);
	}

	// ===========================================
	// set views
	// ===========================================
	private void decorateViews(){
		// The shadow is drawn on the content edge next to the START-side drawer.
		setDrawerShadow(R.drawable.main_list_shadow, Gravity.START);
		leftDrawerView = (LinearLayout)findViewById(R.id.left_drawer);
		LeftDrawerDecorator.decorateLeftDrawer(resManager, leftDrawerView);
		searchEditText = (EditText)findViewById(R.id.searchEditText);
		// TYPE_NULL keeps the soft keyboard from opening, so the field works only as a click
		// target for searchEditClickListener.
		searchEditText.setInputType(InputType.TYPE_NULL);
		searchEditText.setOnClickListener(searchEditClickListener);
		LeftDrawerDecorator.decorateSearchEdit(resManager, searchEditText);
		RelativeLayout searchEditTextFrame = (RelativeLayout)findViewById(R.id.searchEditTextFrame);
		LeftDrawerDecorator.decorateSearchEditFrame(resManager, searchEditTextFrame);
		ImageView searchEditIcon = (ImageView)findViewById(R.id.searchEditIcon);
		LeftDrawerDecorator.decorateSearchEditIcon(resManager, searchEditIcon);
		ImageView viewAllMemosIcon = (ImageView)findViewById(R.id.viewAllMemosIcon);
		LeftDrawerDecorator.decorateDefaultItemIcon(resManager, viewAllMemosIcon);
		viewAllMemosButton = (Button)findViewById(R.id.viewAllMemos);
		viewAllMemosButton.setOnClickListener(viewAllMemosClickListener);
		LeftDrawerDecorator.decorateDefaultItemButton(resManager, viewAllMemosButton);
		ImageView showFavoriteMemoIcon = (ImageView)findViewById(R.id.showFavoriteMemoIcon);
		LeftDrawerDecorator.decorateDefaultItemIcon(resManager, showFavoriteMemoIcon);
		showFavoriteMemoButton = (Button)findViewById(R.id.showFavoriteMemo);
		showFavoriteMemoButton.setOnClickListener(showFavoriteMemoClickListener);
		LeftDrawerDecorator.decorateDefaultItemButton(resManager,showFavoriteMemoButton);
		ImageView stampAlignIcon = (ImageView)findViewById(R.id.stampAlignIcon);
		LeftDrawerDecorator.decorateStampAlignIcon(resManager, stampAlignIcon);
		stampAlignText = (TextView)findViewById(R.id.stampAlignText);
		stampAlignText.setIncludeFontPadding(false);
		LeftDrawerDecorator.decorateStampAlignText(resManager, stampAlignText);
		stampGridView = (StampGridView)findViewById(R.id.stampGridView);
		LeftDrawerDecorator.decorateStampGrid(resManager, stampGridView);
		// The adapter builds its 12 toggle buttons here, and initStampStatus needs it; this is why
		// prepare calls decorateViews first.
		stampGridViewAdapter = new StampGridViewAdapter(context, stampClickListener);
		stampGridView.setAdapter(stampGridViewAdapter);
		ImageView settingIcon = (ImageView)findViewById(R.id.settingIcon);
		LeftDrawerDecorator.decorateDefaultItemIcon(resManager, settingIcon);
		settingsButton = (Button)findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(settingButtonClickListener);
		LeftDrawerDecorator.decorateDefaultItemButton(resManager, settingsButton);
		View topSep = findViewById(R.id.top_sep);
		LeftDrawerDecorator.decorateSeparator(resManager, topSep);
		View bottomSep = findViewById(R.id.bottom_sep);
		LeftDrawerDecorator.decorateSeparator(resManager, bottomSep);
	}

	/**
	 * Call once, after the drawer's children are inflated and the listener and commander are set,
	 * because the click handlers call both without null checks.
	 */
	public void prepare(){
		decorateViews();
		initStampStatus();
	}

	private void initStampStatus(){
		// The saved value is either one of the two FragmentController markers or a stamp position.
		int selectedStamp = prefManager.getSelectedStamp();
		if(selectedStamp == FragmentController.SELECTED_STAMP_ALL){
			toggleAllMemosItem(true);
			toggleFavoriteMemosItem(false);
			stampGridViewAdapter.toggleStampAll(true);
		}else if(selectedStamp == FragmentController.SELECTED_FAVORITE_ALL){
			toggleAllMemosItem(false);
			toggleFavoriteMemosItem(true);
			stampGridViewAdapter.toggleStampAll(false);
		}else{
			// Any other value is treated as a grid position and must be 0 to 11, or the adapter's
			// list lookup throws. For a saved 3, both items show their plain color, toggleStamp
			// clears every stamp, and then stamp 3 is checked.
			toggleAllMemosItem(false);
			toggleFavoriteMemosItem(false);
			stampGridViewAdapter.toggleStamp(selectedStamp, true);
		}
	}

	// ===========================================
	// items' actions
	// ===========================================
	private void stampOn(int stampIndex){
		// Saving the index first means a later initStampStatus, from prepare or
		// changedSelectedStamp, restores this same highlight.
		prefManager.setSelectedStamp(stampIndex);
		toggleAllMemosItem(false);
		toggleFavoriteMemosItem(false);
		stampGridViewAdapter.toggleStamp(stampIndex, true);
		// The listener is told only after the drawer's own highlights are updated.
		leftDrawerListener.onClickedStamp(stampIndex);
	}

	/**
	 * Only recolors the button; it neither saves a selection nor calls the listener.
	 */
	private void toggleAllMemosItem(boolean on){
		if(on){
			LeftDrawerDecorator.decorateDefaultItemSelectedColor(resManager, viewAllMemosButton);
		}else{
			LeftDrawerDecorator.decorateDefaultItemColor(resManager, viewAllMemosButton);
		}
	}

	private void toggleFavoriteMemosItem(boolean on){
		if(on){
			LeftDrawerDecorator.decorateDefaultItemSelectedColor(resManager, showFavoriteMemoButton);
		}else{
			LeftDrawerDecorator.decorateDefaultItemColor(resManager, showFavoriteMemoButton);
		}
	}
}
