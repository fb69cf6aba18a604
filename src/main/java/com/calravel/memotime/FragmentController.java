/*
 * Keeps one instance of each app screen and switches between them inside the activity's content
 * frame, routing screen requests, drawer clicks and memo change events to the right screen. The
 * activity creates it, sets the commander with setOnFragmentControllerCommander, and then calls
 * prepare, which adds the card list as the first screen. setSystemFontUpdater must come before any
 * font reset. Each switch goes through replaceFragment, which pushes the target onto the back
 * stack, hides the previous screen and tracks currentFragment. commandDoBack, onBackPressed and
 * onActivityResult all rely on currentFragment. Memo create, update and delete events are passed
 * to the card screen, and the activity is then told that stamp types may have changed.
 */
package com.calravel.memotime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calravel.memotime.font.SystemFontUpdater;
import com.calravel.memotime.fragment.AboutFragment;
import com.calravel.memotime.fragment.AskFragment;
import com.calravel.memotime.fragment.BaseFragment;
import com.calravel.memotime.fragment.CardFragment;
import com.calravel.memotime.fragment.MemoFragment;
import com.calravel.memotime.fragment.SearchFragment;
import com.calravel.memotime.fragment.SettingsFragment;
import com.calravel.memotime.singleton.CameraManager;
import com.calravel.memotime.singleton.ResourceManager;

public class FragmentController implements OnLeftDrawerListener, OnFragmentCommander, MemoInterface {
    private static final String TAG = "FragmentController";

    /**
     * Bundle key telling the memo screen who opened it. New and shared memos pass
     * TRANSACTION_CARD_FRAGMENT.
     */
    public static final String MEMO_FRAGMENT_CALLER = "from";
    /**
     * Request codes for image pick and crop results. onActivityResult uses them to send the picked
     * image URI or the crop result back to the settings or card screen that started the request.
     */
    public static final int REQUEST_CROP_FROM_SETTING = 101;
    public static final int REQUEST_PICK_FROM_SETTING = 102;
    public static final int REQUEST_CROP_FROM_CARD = 103;
    public static final int REQUEST_PICK_FROM_CARD = 104;
    /**
     * Screen ids accepted by commandReplaceFragment. Ids 1 and 2 are also passed as the memo
     * screen's caller value. TRANSACTION_MEMO_FRAGMENT has no case there, so the memo screen opens
     * only through the three memo commands.
     */
    public static final int TRANSACTION_CARD_FRAGMENT = 1;
    public static final int TRANSACTION_MEMO_FRAGMENT = 2;
    public static final int TRANSACTION_SETTINGS_FRAGMENT = 3;
    public static final int TRANSACTION_SEARCH_FRAGMENT = 4;
    public static final int TRANSACTION_ASK_FRAGMENT = 5;
    public static final int TRANSACTION_ABOUT_FRAGMENT = 6;
    public static final int SELECTED_FAVORITE_ALL = 99;
    public static final int SELECTED_STAMP_ALL = 100;

    /**
     * Animation choices for replaceFragment. Only FRAGMENT_ANIMATION_SEARCH sets custom enter and
     * exit animations; any other value adds the screen without them.
     */
    public static final int FRAGMENT_ANIMATION_NONE = 0;
    public static final int FRAGMENT_ANIMATION_SEARCH = 1;

    /**
     * Activity-side callback for locking and opening the drawer, stamp-type changes and
     * screen-change notices.
     */
    private OnFragmentControllerCommander fragmentCtrlCommander;

    private AboutFragment aboutFragment;
    private AskFragment askFragment;
    private CardFragment cardFragment;
    private MemoFragment memoFragment;
    private SearchFragment searchFragment;
    private SettingsFragment settingFragment;

    /**
     * Screen treated as visible. Commands check its type to decide whether they apply, and back
     * presses and camera, gallery and map results go to it.
     */
    private BaseFragment currentFragment;
    /**
     * Screen that was visible before the last add, hidden by that same transaction.
     */
    private BaseFragment beforeFragment;
    private Activity activity;
    private FragmentManager fragmentManager;
    private ResourceManager resourceManager;
    private SystemFontUpdater systemFontUpdater;

    public FragmentController(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.resourceManager = ResourceManager.getInstance(activity);
        // All six screens are created once here and reused for the life of the controller, so each
        // screen keeps its fields between visits.
        initFragment();
    }

    private void initFragment() {
        cardFragment = new CardFragment();
        cardFragment.setFragmentCommander(this);
        // The memo screen also receives this controller through its constructor, besides being
        // given it as commander below.
        memoFragment = new MemoFragment(this);
        memoFragment.setFragmentCommander(this);
        settingFragment = new SettingsFragment();
        settingFragment.setFragmentCommander(this);
        searchFragment = new SearchFragment();
        searchFragment.setFragmentCommander(this);
        aboutFragment = new AboutFragment();
        aboutFragment.setFragmentCommander(this);
        askFragment = new AskFragment();
        askFragment.setFragmentCommander(this);
    }

    private void replaceFragment(BaseFragment fragment, String tag) {
        replaceFragment(fragment, tag, FRAGMENT_ANIMATION_NONE);
    }

    /**
     * Shows the target screen in one of three ways: pop back to a screen that is already added,
     * add the first screen, or add a new screen over the current one and hide that one. Example:
     * card, then settings leaves two entries named after their tags; choosing card again pops the
     * settings entry and leaves only the card entry.
     */
    private void replaceFragment(BaseFragment fragment, String tag, int animation) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Animation
        switch (animation) {
            case FRAGMENT_ANIMATION_SEARCH:
                ft.setCustomAnimations(R.anim.search_enter, R.anim.search_exit);
                break;
            default:
                break;
        }

        // Screens are added on top rather than replaced, so each switch adds one back-stack entry.
        // The screen below is hidden and keeps its state. A screen already on the stack is not
        // added twice: the screens above it are popped instead.
        if (fragment.isAdded()) {
            // The transaction begun above is not committed on this path, so no animation plays.
            // Popping the later entries reverses their transactions, including the hide that
            // covered this screen.
            currentFragment = fragment;
            fragmentManager.popBackStack(tag, 0);
        } else if (currentFragment == null) {
            // First screen, so there is nothing to hide.
            currentFragment = fragment;
            ft.add(R.id.content_frame, fragment, tag)
                    .addToBackStack(fragment.getTag())
                    .commit();
        } else {
            beforeFragment = currentFragment;
            currentFragment = fragment;
            ft.add(R.id.content_frame, fragment, tag)
                    .addToBackStack(fragment.getTag())
                    .hide(beforeFragment)
                    .commit();
        }

        // Opening the memo screen locks the drawer. commandDoBack unlocks it when the screen
        // returned to is not the memo screen.
        if (fragment instanceof MemoFragment) {
            fragmentCtrlCommander.commandLockDrawer(true);
        }

        if (fragmentCtrlCommander != null) {
            fragmentCtrlCommander.commandNotifyReplacedFragment();
        }
    }

    public void setOnFragmentControllerCommander(OnFragmentControllerCommander commander) {
        this.fragmentCtrlCommander = commander;
    }

    /**
     * Only the card and settings screens receive the updater. commandResetFont uses the stored
     * one, so it must be set before a font reset.
     */
    public void setSystemFontUpdater(SystemFontUpdater systemFontUpdater) {
        this.systemFontUpdater = systemFontUpdater;
        this.cardFragment.setSystemFontUpdater(systemFontUpdater);
        this.settingFragment.setSystemFontUpdater(systemFontUpdater);
    }

    /**
     * With no current screen yet, this takes the add-without-hide path and makes the card list the
     * bottom back-stack entry.
     */
    public void prepare() {
        replaceFragment(cardFragment, "CardFragment");
    }

    public void onChangedMemoAll() {
        cardFragment.reloadMemoAll();
    }

    /**
     * Results other than RESULT_OK are dropped before dispatch, so the crop handlers only ever see
     * RESULT_OK. Pick results start a crop on the screen that asked for it, and crop results
     * finish it there. Camera, gallery and map results go to whichever screen is current.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PICK_FROM_SETTING:
                settingFragment.beginCrop(data.getData());
                break;
            case REQUEST_PICK_FROM_CARD:
                cardFragment.beginCrop(data.getData());
                break;
            case REQUEST_CROP_FROM_SETTING:
                settingFragment.handleCrop(resultCode, data);
                break;
            case REQUEST_CROP_FROM_CARD:
                cardFragment.handleCrop(resultCode, data);
                break;
            case CameraManager.GALLERY_PHOTO:
            case CameraManager.CAMERA_PHOTO:
            case MemoFragment.MAP_REQUESTCODE:
                currentFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    public boolean onBackPressed() {
        // Needs prepare to have run, because currentFragment is null before the first switch.
        return currentFragment.onBackPressed();
    }

    @Override
    public void commandViewMemo(int memoId, int memoFragmentCaller) {
        if (currentFragment instanceof CardFragment || currentFragment instanceof SearchFragment) {
            Bundle bundle = new Bundle();
            // memoType is NEW_MEMO, VIEW_MEMO or SHARED_MEMO, as set by the three command methods.
            bundle.putInt(MemoFragment.KEY_MEMO_TYPE, MemoFragment.VIEW_MEMO);
            bundle.putInt(MemoFragment.MEMO_ID, memoId);
            bundle.putInt(MEMO_FRAGMENT_CALLER, memoFragmentCaller);
            memoFragment.setArguments(bundle);
            replaceFragment(memoFragment, "MemoFragment");
        }
    }

    @Override
    public void commandNewMemo() {
        // New memos can start only from the card screen.
        if (currentFragment instanceof CardFragment) {
            Bundle bundle = new Bundle();
            bundle.putInt(MemoFragment.KEY_MEMO_TYPE, MemoFragment.NEW_MEMO);
            bundle.putInt(MEMO_FRAGMENT_CALLER, TRANSACTION_CARD_FRAGMENT);
            memoFragment.setArguments(bundle);
            replaceFragment(memoFragment, "MemoFragment");
        }
    }

    @Override
    public void commandSharedMemo(Bundle bundle, String shareType, String shareAction) {
        // The caller's bundle is filled in and used as the arguments. Unlike the other two
        // commands, shared content opens from any screen; over an open memo screen, which is not
        // added twice, it is not shown.
        bundle.putInt(MemoFragment.KEY_MEMO_TYPE, MemoFragment.SHARED_MEMO);
        bundle.putString(MemoFragment.KEY_SHARE_ACTION, shareAction);
        bundle.putString(MemoFragment.KEY_SHARE_TYPE, shareType);
        bundle.putInt(MEMO_FRAGMENT_CALLER, TRANSACTION_CARD_FRAGMENT);
        memoFragment.setArguments(bundle);
        replaceFragment(memoFragment, "MemoFragment");
    }

    @Override
    public void commandOpenDrawer() {
        // The drawer opens only while the card screen is current.
        if (currentFragment instanceof CardFragment) {
            fragmentCtrlCommander.commandOpenDrawer();
        }
    }

    @Override
    public void commandReplaceFragment(int transactionId) {
        switch (transactionId) {
            case TRANSACTION_ABOUT_FRAGMENT:
                replaceFragment(aboutFragment, "AboutFragment");
                break;
            case TRANSACTION_ASK_FRAGMENT:
                replaceFragment(askFragment, "AskFragment");
                break;
            case TRANSACTION_CARD_FRAGMENT:
                replaceFragment(cardFragment, "CardFragment");
                break;
            case TRANSACTION_SETTINGS_FRAGMENT:
                replaceFragment(settingFragment, "SettingsFragment");
                break;
            case TRANSACTION_SEARCH_FRAGMENT:
                replaceFragment(searchFragment, "SearchFragment", FRAGMENT_ANIMATION_SEARCH);
                break;
            default:
                break;
        }
    }

    @Override
    public void commandUpdateProfile() {
        cardFragment.reloadProfileImage(false);
    }

    @Override
    public void commandDoBack() {
        // Pops the top screen when at least two entries exist; otherwise it finishes the activity.
        // Example: a stack of card then memo has a count of 2, so after the pop request entry 2 -
        // 2 = 0, named after the card screen, is looked up and shown.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            // The pop is asynchronous, so the previous screen is found by the name of the entry
            // below the top one, which is the tag that screen was added under.
            currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentManager
                    .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 2).getName());
            // Back on any screen other than the memo screen, the drawer is unlocked again.
            if (!(currentFragment instanceof MemoFragment)) {
                fragmentCtrlCommander.commandLockDrawer(false);
            }
            fragmentManager.beginTransaction()
                    .show(currentFragment)
                    .commit();
        } else {
            activity.finish();
        }
    }

    @Override
    public void commandResetFont(boolean useSystemFont) {
        // The font choice is stored first so that getTypeface returns the typeface for the new
        // setting. That typeface is then pushed to the updater.
        resourceManager.setSystemFont(useSystemFont);
        Typeface typeface = resourceManager.getTypeface();
        systemFontUpdater.setTypeface(typeface);
    }

    @Override
    public void onClickedAllMemos() {
        // Each of these drawer clicks sends one analytics event with the menu category and the
        // update-by-view-type action, with a label naming the view. The card list reloads
        // afterwards.
        Tracker t = ((MemoAnalytics) activity.getApplication()).getTracker(
                MemoAnalytics.TrackerName.APP_TRACKER);

        t.send(new HitBuilders.EventBuilder()
                .setCategory(MemoAnalytics.CATEGORY_MENU)
                .setAction(MemoAnalytics.ACTION_UPDATE_BY_VIEW_TYPE)
                .setLabel(MemoAnalytics.VIEW_ALL)
                .build());

        cardFragment.reloadMemoAll();
    }

    @Override
    public void onClickedFavoriteMemo() {
        Tracker t = ((MemoAnalytics) activity.getApplication()).getTracker(
                MemoAnalytics.TrackerName.APP_TRACKER);

        t.send(new HitBuilders.EventBuilder()
                .setCategory(MemoAnalytics.CATEGORY_MENU)
                .setAction(MemoAnalytics.ACTION_UPDATE_BY_VIEW_TYPE)
                .setLabel(MemoAnalytics.VIEW_BY_FAVORITE)
                .build());

        cardFragment.reloadMemoByFavorite();
    }

    @Override
    public void onClickedStampAll() {
        // Unlike the other view choices, choosing all stamps sends no analytics event; it only
        // reloads the full list.
        cardFragment.reloadMemoAll();
    }

    @Override
    public void onClickedStamp(int stamp) {
        Tracker t = ((MemoAnalytics) activity.getApplication()).getTracker(
                MemoAnalytics.TrackerName.APP_TRACKER);

        // The label is VIEW_BY_STAMP with the stamp number appended, so each stamp is reported
        // under its own label.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(MemoAnalytics.CATEGORY_MENU)
                .setAction(MemoAnalytics.ACTION_UPDATE_BY_VIEW_TYPE)
                .setLabel(MemoAnalytics.VIEW_BY_STAMP + stamp)
                .build());

        cardFragment.reloadMemoByStamp(stamp);
    }

    @Override
    public void onClickedSettingButton() {
        replaceFragment(settingFragment, "SettingsFragment");
    }

    @Override
    public void onDeletedMemo(int memoId) {
        // Each memo event first updates the card list for that one memo, then tells the activity
        // that stamp types may have changed.
        cardFragment.onMemoDeleted(memoId);
        fragmentCtrlCommander.commandChangedStampType();
    }

    @Override
    public void onCreatedMemo(int memoId) {
        cardFragment.onMemoCreated(memoId);
        fragmentCtrlCommander.commandChangedStampType();
    }

    @Override
    public void onUpdatedMemo(int memoId) {
        cardFragment.onMemoUpdated(memoId);
        fragmentCtrlCommander.commandChangedStampType();
    }

}
