// Stand-in for the resources of the Didomi consent SDK (io.didomi.sdk:android, not served): the
// ones its code here uses are defined among the app's own.
package io.didomi.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int text_ctv_purpose_data_processing_header = soltator.web.app.R.id.text_ctv_purpose_data_processing_header;

        private id() {
        }
    }

    public static final class layout {
        public static final int didomi_holder_tv_purpose_data_processing_header = soltator.web.app.R.layout.didomi_holder_tv_purpose_data_processing_header;

        private layout() {
        }
    }
}
