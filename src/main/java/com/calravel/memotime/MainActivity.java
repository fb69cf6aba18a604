/*
 * Single activity that hosts the fragments and the left drawer. onCreate sets up the Glide memory
 * cache once and fetches the manager singletons. It then builds the FragmentController and hands
 * it to the drawer as both listener and commander, forwards share intents and checks for
 * notification memos. As the controller's commander, the activity closes, locks, opens or
 * refreshes the drawer on request, and it sends back presses to the drawer first and then to the
 * controller.
 */
package com.calravel.memotime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.calravel.memotime.font.SystemFontUpdater;
import com.calravel.memotime.singleton.MemoManager;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.memotime.test.TestDataManager;

public class MainActivity extends FragmentActivity implements
		SearchView.OnQueryTextListener, OnActivityListener, OnFragmentControllerCommander {

	private static final String TAG = "MainActivity";

	private ResourceManager resManager;
	private SystemFontUpdater systemFontUpdater;
	private PrefManager prefManager;
	private MemoManager memoManager;

	// ======== test ========
	private TestDataManager testDataManager;

	private LeftDrawer leftDrawer;
	private FragmentController fragmentController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        MemorySizeCalculator calculator = new MemorySizeCalculator(this);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        // Setup happens only while Glide is not yet set up, so a recreated activity keeps the
        // first cache; the cache size is the one MemorySizeCalculator suggests for this device.
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(this)
                    .setMemoryCache(new LruResourceCache(defaultMemoryCacheSize))
            );
        }

		// init managerInstances
		resManager = ResourceManager.getInstance(this);
		testDataManager = TestDataManager.getInstance(this);
		prefManager = PrefManager.getInstance(this);

		// init systemFontUpdater
		systemFontUpdater = new SystemFontUpdater();
		// init memoManger
		memoManager = new MemoManager(this);
		// display system info.
		resManager.displaySystemInfo();

		// set fragmentController
		fragmentController = new FragmentController(this, getSupportFragmentManager());
		fragmentController.setOnFragmentControllerCommander(this);
		fragmentController.setSystemFontUpdater(systemFontUpdater);
		fragmentController.prepare();

		// set left drawer
		leftDrawer = (LeftDrawer)findViewById(R.id.drawer_layout);
		// The controller is attached before prepare(), because the drawer's click handlers call it
		// directly.
		leftDrawer.setOnLeftDrawerListener(fragmentController);
		leftDrawer.setSystemFontUpdater(systemFontUpdater);
		leftDrawer.setFragmentCommander(fragmentController);
		leftDrawer.prepare();

		// consume clicks on the drawer panel
		LinearLayout leftDrawerPanel = (LinearLayout)findViewById(R.id.left_drawer);
		// An empty handler makes the panel clickable, so taps on blank parts of the drawer do not
		// reach the content behind it.
		leftDrawerPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		// Only SEND or SEND_MULTIPLE with a MIME type is passed to the controller; a share without
		// a type is ignored.
		if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) && type != null) {
			fragmentController.commandSharedMemo(intent.getExtras(), type, action);
		}

		memoManager.checkIsRecvNotiMemo(prefManager);

	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the drawer's search flag and closes the drawer every time the activity comes
		// back.
		leftDrawer.onResume();

		Log.d(TAG, ">>> onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		fragmentController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; otherwise the controller may consume it, and the
		// default handling runs only when the controller returns false.
		if(leftDrawer.isDrawerOpened()){
			leftDrawer.doCloseDrawer();
		}else{
			if (!fragmentController.onBackPressed()) {
				super.onBackPressed();
			}
		}

	}

	@Override
	public void onStartActivity(Class<?> theClass) {
		Intent i = new Intent(this, theClass);
		startActivity(i);
		// Starts the activity with the search enter and exit animations in place of the default
		// transition.
		overridePendingTransition(R.anim.search_exit, R.anim.search_enter);
	}

	@Override
	public void commandNotifyReplacedFragment() {
		// leftDrawer is assigned only after fragmentController.prepare() in onCreate, so commands
		// that arrive before then are skipped.
		if(leftDrawer != null){
			leftDrawer.doCloseDrawer();
		}
	}

	@Override
	public void commandLockDrawer(boolean isLock) {
		if(leftDrawer != null){
			if(isLock){
				// LOCKED_CLOSED keeps the drawer shut and disables the swipe gesture; UNLOCKED
				// restores it.
				leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}else{
				leftDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
		}
	}

	@Override
	public void commandOpenDrawer() {
		if(leftDrawer != null){
			leftDrawer.doOpenDrawer();
		}
	}

	@Override
	public void commandChangedStampType() {
		if(leftDrawer != null){
			leftDrawer.changedSelectedStamp();
		}
	}
}
