package com.evdatec.time2sync.comman

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic List type readable by Gson despite erasure.
 */
class GetUnPrintedDataFromLocalStorageTypeToken: TypeToken<List<PrinterQueueModel>>() {

}
