package com.soltator.helpers;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import database.DatabaseHelper;

/**
 * Fetches full vintages by id in one request and stores them locally. Runs on the caller's
 * (worker) thread; callers keep each batch at 20 ids or fewer.
 */
public final class VintageBatchLoader {
    private VintageBatchLoader() {
    }

    public static void load(List<Long> vintageIds) throws IOException {
        if (vintageIds == null || vintageIds.isEmpty()) {
            return;
        }
        retrofit2.Response<Map<String, VintageBackend>> response = ApiClient.getService().getVintages(vintageIds).execute();
        Map<String, VintageBackend> body = response.body();
        if (!response.isSuccessful() || body == null) {
            return;
        }
        DatabaseHelper.beginNonExclusiveTransaction();
        try {
            for (VintageBackend vintage : body.values()) {
                if (vintage != null) {
                    VintageHelper.saveVintageBackend(vintage, false);
                }
            }
            DatabaseHelper.setTransactionSuccessful();
        } finally {
            DatabaseHelper.endTransaction();
        }
    }
}
