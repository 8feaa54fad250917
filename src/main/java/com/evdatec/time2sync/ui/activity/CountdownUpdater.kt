package com.evdatec.time2sync.ui.activity

import kotlin.jvm.internal.Ref

fun PopupFragment.updateCountdownLabel(count: Ref.IntRef) {
    // Returns early once detached, so no UI or context is touched.
    if (!isAdded || activity == null) return
    PopupFragment.btnConnect.text = "\u2705 Connected / Closing in ${count.element}..."
    updatePrinterQueuePrefWithTimestamp("\u2705 Connected")
}
