/*
 * Requests that FragmentController makes to MainActivity to control the drawer.
 */
package com.calravel.memotime;

public interface OnFragmentControllerCommander {
    public void commandNotifyReplacedFragment();
    public void commandLockDrawer(boolean isLock);
    public void commandOpenDrawer();
    public void commandChangedStampType();
}
