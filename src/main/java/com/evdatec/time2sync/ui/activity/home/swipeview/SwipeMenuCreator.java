package com.evdatec.time2sync.ui.activity.home.swipeview;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface SwipeMenuCreator {

    /**
     * Called to create menu.
     * 
     * @param menu The menu which need to be created.
     */
    void create(SwipeMenu menu);
}
