package labels;

import androidx.lifecycle.LiveData;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import database.DatabaseHelper;

/** Reads stored label scans by their local id. */
public final class LabelQueries {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** The scan with this local id, or null when there is none (or no id). */
    public LabelScan load(Long labelId) {
        return labelId == null ? null : DatabaseHelper.getLabelScanDao2().load(labelId);
    }

    /** One label scan, read off the main thread each time the data becomes observed. */
    public static final class LabelLiveData extends LiveData<LabelScan> {
        public final LabelQueries repository;
        public final Long labelId;

        public LabelLiveData(LabelQueries repository, Long labelId) {
            this.repository = repository;
            this.labelId = labelId;
        }

        @Override
        protected void onActive() {
            EXECUTOR.execute(() -> postValue(this.repository.load(this.labelId)));
        }
    }
}
