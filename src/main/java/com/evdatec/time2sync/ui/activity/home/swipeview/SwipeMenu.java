package com.evdatec.time2sync.ui.activity.home.swipeview;

/**
 * The menu that a SwipeMenuCreator fills for one row of a swipe list. Nothing builds menus yet, so
 * it carries no items.
 */
public class SwipeMenu {
}
