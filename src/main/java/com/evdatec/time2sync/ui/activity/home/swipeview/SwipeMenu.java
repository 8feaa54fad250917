/*
 * Declares an empty public class with no fields or methods.
 */
package com.evdatec.time2sync.ui.activity.home.swipeview;

public class SwipeMenu {
}
