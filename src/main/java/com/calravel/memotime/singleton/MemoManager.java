/*
 * Stores memos and their images and maps through DBHelper, keeping timestamps and version numbers
 * current as memos are created and updated. Each instance builds its own DBHelper from the given
 * context. Delete and update methods turn the affected row count into a boolean. A one-time sample
 * set is seeded through checkIsRecvNotiMemo, which uses PrefManager to record the app version that
 * has already seeded.
 */
package com.calravel.memotime.singleton;

import android.content.Context;

import com.calravel.memotime.R;
import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.data.MemoMap;
import com.calravel.memotime.db.DBHelper;
import com.calravel.memotime.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public class MemoManager implements MemoManagerInterface{
	private static MemoManager memoManager;
	private Context context;
	private DBHelper dbHelper;


	public MemoManager(Context context){
        this.context = context;
        this.dbHelper = new DBHelper(context);
	}

	/**
	 * 메모 관련 이미지
	 */

    public ArrayList<MemoImage> getMemoImageList(int memoId){
        ArrayList<MemoImage> images = dbHelper.getMemoImageFromDB(memoId);
        return images;
    }

    public void addImage(int id, MemoImage image){
        dbHelper.insertImage(id, image);
    }

    /**
     * True when at least one row was removed; the image list held by memo is left unchanged.
     */
    public boolean deleteImage(Memo memo, MemoImage image){
	    int count = dbHelper.deleteImage(memo.getId(), image);
	    if(count > 0) return true;
	    return false;
    }


    public void insertMap(int id, MemoMap map){
        dbHelper.insertMap(id, map);
    }

    /**
     * The file is deleted only after the rows are gone, so the result is false if either step
     * fails, including when the rows went but the file did not.
     */
    public boolean deleteMap(Memo memo, MemoMap map){
	    int count = dbHelper.deleteMap(memo.getId(), map);
	    boolean delete = false;

	    if(count > 0){
            File file = new File(map.getLocalPath());
            delete = file.delete();
        }
        return delete;
    }
	/**
	 * 메모 관련
	 */
	
	@Override
	public int createMemo(Memo memo) {
		// Both times come from separate calls, so a new memo may show slightly different create
		// and modify times.
		memo.setCreateDateTime(CommonUtils.getCurrentDate());
		memo.setModifyDateTime(CommonUtils.getCurrentDate());
        // The row id returned by DBHelper is narrowed to int and used as the key for the memo's
        // images.
        int memoId = (int) dbHelper.insertMemo(memo);
        // Images the memo already holds, such as shared ones, are stored with it.
        for (MemoImage image : memo.getImages()) {
            addImage(memoId, image);
        }
        return memoId;
    }

    @Override
    public Memo createEmptyMemo() {
        return new Memo();
    }

    @Override
	public Memo getMemo(int memoId) {
		Memo memo = dbHelper.getMemoFromDB(memoId);
		
		// With no stored row, a blank memo owned by "pita" is returned, and the images and map
		// stored under memoId are still attached.
		if(memo == null){
			memo = new Memo();
			memo.setUserId("pita");
		}

        memo.setImages(getMemoImageList(memoId));
        memo.setMap(dbHelper.getMemoMap(memoId));
		
		return memo;
	}

	@Override
	public ArrayList<Memo> findMemoListAll() {
        return  dbHelper.getMemoList();
	}

	@Override
	public ArrayList<Memo> findMemoList(String memoText) {
        return  dbHelper.getMemoList(memoText);
	}

	@Override
	public ArrayList<Memo> findMemoList(int stamp) {
		
		return dbHelper.getMemoList(stamp);
	}
	
	@Override
	public ArrayList<Memo> findMemoListIsFavorite() {
		return dbHelper.getMemoListIsFavorite();
	}

	@Override
	public boolean updateMemo(Memo memo) {

        // The memo's modify time and version change in memory before the write, so they stay
        // changed even when no row is updated.
        memo.setModifyDateTime(CommonUtils.getCurrentDate());
        memo.setVersion(memo.getVersion() + 1);

        int count = dbHelper.updateMemo(memo);
        if(count == 0) return  false;
		return true;
	}

	@Override
	public boolean updateMemo(Memo memo, String columnName) {

        memo.setModifyDateTime(CommonUtils.getCurrentDate());
        memo.setVersion(memo.getVersion() + 1);

        // Only the named column is passed to DBHelper, along with the memo that already carries
        // the new time and version.
        int count = dbHelper.updateMemo(memo, columnName);
        if(count == 0) return  false;
        return true;
	}

	@Override
	public boolean deleteMemo(int memoId) {
	    int count = dbHelper.deleteMemo(memoId);
	    if(count == 0) return false;
		return true;
	}
	
	
	
	/**
	 * 샘플 메모 생성 메소드
	 */
	
	public void checkIsRecvNotiMemo(PrefManager pref) {
		// Sample seeding runs before the current version is saved, so createSampleMemo still sees
		// the previously stored version.
		if(!pref.isRecvNotiMemo()){
			createSampleMemo();
			pref.setRecvNotiMemo();
		}
	}

	private void createSampleMemo() {

        PrefManager prefManager = PrefManager.getInstance(context);

        // The stored value is the last seeded app version, or "0" when absent, and it must parse
        // as a float.
        float recvVersion = Float.valueOf(prefManager.getRecvNotiMemoVersion());
        float[] sampleMemoVersions = {1.0f};

        // Sample set 1 is created only when nothing from version 1.0 or later has been seeded; for
        // example, "0" gives 0.0, which is below 1.0.
        if(recvVersion < sampleMemoVersions[0]) createSampleMemo1();

    }

    private void createSampleMemo1(){
		
		String[] sampleMemo = new String[]{context.getString(R.string.sample_memo_1), context.getString(R.string.sample_memo_2),
                                                context.getString(R.string.sample_memo_3), context.getString(R.string.sample_memo_4)};
		
		// Stamp values for the four memos, matched by index to sampleMemo.
		int[] stamp = new int []{0, 4, 5, 6};

        MemoImage sample1_image = new MemoImage();
        sample1_image.localImagePath = "file:///android_asset/sample_01.jpg";

        MemoImage sample2_image = new MemoImage();
        sample2_image.localImagePath = "file:///android_asset/sample_03.jpg";

		Memo memo;
		int memoId;
		for(int i = 0; i < sampleMemo.length; i++){
			memo = new Memo();
			memo.setMemo(sampleMemo[i]);
			memo.setStamp(stamp[i]);

			memoId = createMemo(memo);

            // Only the second and third memos (i = 1 and i = 2) get an asset image; the others get
            // none.
            switch (i){
                case 1:
                    addImage(memoId, sample1_image);
                    break;
                case 2:
                    addImage(memoId, sample2_image);
                    break;
            }
		}
	}
	
}
