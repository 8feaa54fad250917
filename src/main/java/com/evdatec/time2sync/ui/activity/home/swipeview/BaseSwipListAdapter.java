/*
 * Adds a per-row swipe toggle to BaseAdapter; subclasses override the default of true.
 */
package com.evdatec.time2sync.ui.activity.home.swipeview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }
}
