// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): reads the advertising id.
package org.prebid.mobile.rendering.utils.helpers;

import android.os.AsyncTask;

import org.prebid.mobile.rendering.listeners.AdIdFetchListener;

public final class AdIdManager {
    private AdIdManager() {
    }

    /** The background read; the stand-in has no advertising id to read, so it ends at once. */
    public static class FetchAdIdInfoTask extends AsyncTask<Void, Void, Void> {
        private final AdIdFetchListener listener;

        public FetchAdIdInfoTask(AdIdFetchListener listener) {
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            listener.a();
        }
    }
}
