// Stand-in for a shared dialog interface of the maker's other code, not served: the one member
// DialogUtils calls. See README, "stubs".
package com.crm.android.app.interfaces

interface DialogClickInterface {
    fun sureClickEvent()
}
