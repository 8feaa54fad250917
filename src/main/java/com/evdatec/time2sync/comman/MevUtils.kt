package com.evdatec.time2sync.comman

import android.content.Context
import com.evdatec.time2sync.ui.activity.home.certificate.CertificationActivity
import com.google.gson.JsonParser

/**
 * Keeps a business's MEV (WEB-SRM) profile where CertificationActivity reads it, the preferences
 * "MevData" + business id, and has CertificationActivity load it. The context must be an Activity:
 * the fetch CertificationActivity may start casts it.
 */
class MevUtils(private val context: Context) {

    /**
     * One string entry per field of a QuebecMevSRM's JSON. The model spells one field
     * webmeV_UserIdentificationNumber_CN, while the server and the preferences key say
     * webmeV_UseriDentificationNumber_CN, so that entry takes the key's spelling.
     */
    fun convertToMapData(json: String): Map<String, String> {
        return JsonParser.parseString(json).asJsonObject.entrySet().associate { (key, value) ->
            val prefsKey =
                if (key == "webmeV_UserIdentificationNumber_CN") "webmeV_UseriDentificationNumber_CN"
                else key
            prefsKey to value.asString
        }
    }

    fun saveMevDataToPrefs(context: Context, businessId: String, data: Map<String, String>) {
        val editor = context.getSharedPreferences("MevData$businessId", Context.MODE_PRIVATE).edit()
        data.forEach { (key, value) -> editor.putString(key, value) }
        editor.apply()
    }

    fun callGetMevDataFromAPI_CertificationActivity(businessId: String, posId: String, token: String) {
        CertificationActivity().apply { MyCertificateHandler(context) }
            .GetMevDataFromAPI(businessId, posId, context, token)
    }
}
