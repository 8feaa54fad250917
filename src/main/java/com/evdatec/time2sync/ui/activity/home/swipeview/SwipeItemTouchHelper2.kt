package com.evdatec.time2sync.ui.activity.home.swipeview

/**
 * The ingredient lists' swipe handling, the same as the bill's: a swiped row's position and the
 * swipe direction go to onSwipedCallback.
 */
typealias SwipeItemTouchHelper2 = SwipeItemTouchHelper
