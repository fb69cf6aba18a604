/*
 * Builds a search screen where typing in an edit box filters memo cards and shows how many
 * matched. onCreateView inflates the layout, styles each view through SearchFragmentDecorator and
 * attaches three listener fields: focus shows the keyboard, the delete button empties the box, and
 * the text watcher drives the search. Each non-empty text change goes to the CardViewAdapter,
 * whose end callback passes the match count to setResultMemoText for the label, while empty text
 * only clears the label. setSystemFontUpdater registers the fragment so font changes reach
 * resetFont.
 */
package com.calravel.memotime.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.calravel.memotime.FragmentController;
import com.calravel.memotime.MemoAnalytics;
import com.calravel.memotime.R;
import com.calravel.memotime.cardview.CardListView;
import com.calravel.memotime.cardview.CardViewAdapter;
import com.calravel.memotime.decorator.SearchFragmentDecorator;
import com.calravel.memotime.font.SystemFontObserver;
import com.calravel.memotime.font.SystemFontSubject;
import com.calravel.memotime.singleton.MemoManager;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.memotime.utils.CommonUtils;

/**
 * 서치 화면에서 사용하는 Fragment
 */
public class SearchFragment extends BaseFragment implements SystemFontObserver {

    /**
     * Also used as the analytics screen name.
     */
    public static final String TAG = "SearchFragment";

    private ResourceManager resManager;
    private MemoManager memoManager;

    /**
     * Kept as a field because the delete button's listener clears it after onCreateView has
     * returned.
     */
    private EditText searchEditText;
    /**
     * Written by both the text watcher and setResultMemoText, so it has to be assigned before any
     * text change can fire.
     */
    private TextView memoNoTextView;

    private CardListView cardListView;
    /**
     * Shared with the text watcher, which asks it to filter again on each edit.
     */
    private CardViewAdapter cardViewAdapter;

    public SearchFragment() {
    }

    /*
     * set observer of System Font
     */
    @Override
    public void setSystemFontUpdater(SystemFontSubject systemFontUpdater) {
        super.setSystemFontUpdater(systemFontUpdater);
        // Registering this fragment is what lets the subject call resetFont on it; the base class
        // handling runs first.
        systemFontUpdater.registerObserver(this);
    }

    /*
     * call when activity created
     */
    @Override
    public View onCreateView(android.view.LayoutInflater inflater,
                             android.view.ViewGroup container, Bundle savedInstanceState) {

        // google analytics
        tracker = ((MemoAnalytics) getActivity().getApplication())
                .getTracker(MemoAnalytics.TrackerName.APP_TRACKER);
        // One screen-view hit is sent under this fragment's TAG each time the view is created.
        tracker.setScreenName(SearchFragment.TAG);
        tracker.send(new HitBuilders.AppViewBuilder().build());

        resManager = ResourceManager.getInstance(activity);
        memoManager = new MemoManager(activity);

        // View
        final View rootView = inflater.inflate(R.layout.search_fragment, container, false);

        // Search edit layout
        RelativeLayout searchEditLayout = (RelativeLayout) rootView.findViewById(R.id.searchEditLayout);
        SearchFragmentDecorator.decorateSearchEditLayout(resManager, searchEditLayout);

        // Search edit text
        searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
        searchEditText.setHint(R.string.search_edit_text_hint);
        // The listeners are instance field initializers, so they already exist when they are
        // attached here.
        searchEditText.setOnFocusChangeListener(searchEditTextFocusListener);
        searchEditText.addTextChangedListener(searchEditTextWatcher);
        SearchFragmentDecorator.decorateSearchEditText(resManager, searchEditText);

        // Search edit icon
        ImageView searchEditIcon = (ImageView) rootView.findViewById(R.id.searchEditIcon);
        SearchFragmentDecorator.decorateSearchEditIcon(resManager, searchEditIcon);

        // Serach edit delete icon
        Button searchEditDeleteIcon = (Button) rootView.findViewById(R.id.searchEditDeleteIcon);
        searchEditDeleteIcon.setOnClickListener(deleteClickListener);
        SearchFragmentDecorator.decorateSearchEditDeleteIcon(resManager, searchEditDeleteIcon);

        // memo number text
        memoNoTextView = (TextView) rootView.findViewById(R.id.memoNoText);
        // Stays blank until the first search reports a count.
        memoNoTextView.setText("");
        SearchFragmentDecorator.decorateMemoNoTextView(resManager, memoNoTextView);

        // card list view
        cardViewAdapter = new CardViewAdapter(activity);
        cardViewAdapter.setEmptyMemoInserting(false);

        cardListView = (CardListView) rootView.findViewById(R.id.cardListView);
        cardListView.setAdapter(cardViewAdapter);
        cardListView.setOwnerFragment(FragmentController.TRANSACTION_SEARCH_FRAGMENT);
        cardListView.prepare(activity, fragmentCommander);

        return rootView;
    }

    /*
     * reset font when system font set is changed
     */
    @Override
    public void resetFont(Typeface typeface) {

    }

    /*
     * Delete text when icon is clicked
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Because the watcher is attached to this field, emptying it runs afterTextChanged,
            // which takes the empty-text branch and clears the count label.
            searchEditText.setText("");
        }
    };

    /*
     * Show keyboard when edit text gets focus
     */
    private View.OnFocusChangeListener searchEditTextFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus matters; losing focus leaves the keyboard alone.
            if(hasFocus) {
                CommonUtils.showKeyboardImplicit(activity);
            }
        }
    };

    /*
     * Update CardListView when search edit text is changed
     */
    private TextWatcher searchEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            String searchText = s.toString();

            // Example: typing "a" then "ab" starts two searches, one per change; deleting back to
            // "" skips the adapter, so the label is cleared while the cards shown are left as they
            // are.
            if(searchText.length() > 0) {

                // The count reaches the label only through this callback, using the number of
                // matches the adapter reports when its search ends.
                cardViewAdapter.updateMemoList(searchText, new CardViewAdapter.OnSearchProgressEndListener() {
                    @Override
                    public void onSearchProgressEnded(int searchedNo) {
                        setResultMemoText(searchedNo);
                    }
                });
            } else {
                memoNoTextView.setText("");
            }
        }
    };

    /*
     * Update search result text
     */
    private void setResultMemoText(int resultMemoNo) {

        String no = String.valueOf(resultMemoNo);
        String tailMsg;

        // Zero and one share the single tail: 0 gives "0 " plus the single tail, 1 gives "1 " plus
        // the single tail, and 3 gives "3 " plus the multiple tail.
        if(resultMemoNo <= 1) {
            tailMsg = activity.getString(R.string.search_result_memo_tail_single);
        } else {
            tailMsg = activity.getString(R.string.search_result_memo_tail_multiple);
        }

        memoNoTextView.setText(no + " " + tailMsg);
    }
}
