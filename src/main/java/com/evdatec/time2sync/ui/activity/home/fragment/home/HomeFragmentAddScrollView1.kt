package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.evdatec.time2sync.ui.activity.auth.login.MainCategory
import kotlin.jvm.internal.Lambda

// Selecting a menu category from the scroll view does nothing
internal object HomeFragmentAddScrollView1 : Lambda<Unit>(2), Function2<MainCategory, Int, Unit> {
    /**
     * Both arguments are ignored; one shared instance serves every caller.
     */
    override fun invoke(selectedMenuItem: MainCategory, position: Int) {

    }
}
