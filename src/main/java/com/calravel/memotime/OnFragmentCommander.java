/*
 * Commands sent to FragmentController to switch fragments, show memos, reset fonts or open the
 * drawer.
 */
package com.calravel.memotime;

import android.os.Bundle;

public interface OnFragmentCommander {
    public void commandReplaceFragment(int fragType);
    public void commandDoBack();
    public void commandViewMemo(int memoId, int type);
    public void commandNewMemo();
    public void commandResetFont(boolean isAll);
    public void commandUpdateProfile();
    public void commandSharedMemo(Bundle b, String type, String action);
    public void commandOpenDrawer();
}
