package com.evdatec.time2sync.ui.activity.home.certificate;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

public class LatestMEVDataFromLocal {
    /**
     * Reads the JSON stored under "MEV" plus the id, so id 12 uses "MEV12". Returns null when the
     * key is absent.
     */
    public static LatestMevDataUpdateClass.LatestMEVData loadMevData(Context context, int businessId) {
        MMKV mmkv = MMKV.defaultMMKV();
        String key = "MEV" + businessId; // Construct the key dynamically

        String mevJson = mmkv.getString(key, null);
        if (mevJson != null) {
            Gson gson = new Gson();
            return gson.fromJson(mevJson, LatestMevDataUpdateClass.LatestMEVData.class);
        }
        return null; // Return null if no data is found for the given key
    }
}
