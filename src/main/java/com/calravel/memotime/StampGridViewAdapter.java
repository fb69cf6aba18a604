/*
 * Grid adapter that owns a fixed list of 12 ToggleButtons, one per stamp. They are built once and
 * returned for their position on every getView call, so the checked state survives rebinding. A
 * tap reports its position to a StampClickListener, and toggleStamp and toggleStampAll let the
 * owner check exactly one stamp, or all of them, or none.
 */
package com.calravel.memotime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.memotime.utils.StampClickListener;

import java.util.ArrayList;

public class StampGridViewAdapter extends BaseAdapter{
	private final static int SAMPLE_STAMP_NO = 12;
	private Context context;
	private ResourceManager resManager;
	private ArrayList<ToggleButton> stampButtonList;
	private StampClickListener listener;

	/**
	 * Leaves the listener and the button list unset; getView and the toggle methods need the list,
	 * which only the two-argument constructor builds.
	 */
	public StampGridViewAdapter(Context context){
		this.context = context;
		resManager = ResourceManager.getInstance(context);
	}

	public StampGridViewAdapter(Context context, StampClickListener listener){
		this.context = context;
		this.listener = listener;
		resManager = ResourceManager.getInstance(context);
		stampButtonList = createStampButtonList();
	}

	private ArrayList<ToggleButton> createStampButtonList(){
		ArrayList<ToggleButton> stampList = new ArrayList<ToggleButton>();
		for(int i=0; i<SAMPLE_STAMP_NO; i++){
			ToggleButton stampToggleButton = new ToggleButton(context);
			// Empty texts for both states keep the default ON/OFF labels from drawing over the
			// stamp background.
			stampToggleButton.setText("");
			stampToggleButton.setTextOn("");
			stampToggleButton.setTextOff("");
			stampList.add(stampToggleButton);
		}
		return stampList;
	}
	/*
	 * 
	 * Interfaces
	 * 
	 */
	
	@Override
	public int getCount() {
		return SAMPLE_STAMP_NO;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each position always gets its own button, even when the grid passes another one to
		// reuse, because the check state lives on the button.
		ToggleButton stampToggleButton = stampButtonList.get(position);
		int stampDrawableId = resManager.getStampToggleDrawableId(position);
		
		stampToggleButton.setBackgroundResource(stampDrawableId);
		// The listener is replaced on each bind and captures this position. ToggleButton flips its
		// own state before onClick runs, so tapping stamp 5 while it is checked first unchecks it.
		// LeftDrawer.stampOn then calls toggleStamp(5, true), which clears all the stamps and
		// checks 5 again.
		stampToggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onStampClicked(position);
				}
			}
		});
		
		return stampToggleButton;
	}

	/**
	 * With on false, nothing happens; with on true, every stamp is unchecked and then stampIndex,
	 * which must be 0 to 11, is checked.
	 */
	public void toggleStamp(int stampIndex, boolean on){
		if(on){
			toggleStampAll(false);
			selectStamp(stampIndex, on);
		}	
	}

	/**
	 * LeftDrawer passes true for all memos and false for favorites.
	 */
	public void toggleStampAll(boolean on){
		for(ToggleButton stampToggleButton: stampButtonList){
			stampToggleButton.setChecked(on);
		}
	}

	private void selectStamp(int stampIndex, boolean on){
		ToggleButton stampToggleButton = stampButtonList.get(stampIndex);
		stampToggleButton.setChecked(on);
	}
}
