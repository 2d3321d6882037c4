package app.callbacks;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;

import java.util.List;

/** One focus and metering request: the points for AF, AE and AWB and the auto-cancel delay. */
public final class MeteringRequest {
    public final List<MeteringPoint> afPoints;
    public final List<MeteringPoint> aePoints;
    public final List<MeteringPoint> awbPoints;
    /** Zero or less means the run is never cancelled automatically. */
    public final long autoCancelMillis;

    public MeteringRequest(FocusMeteringAction action) {
        this.afPoints = action.getMeteringPointsAf();
        this.aePoints = action.getMeteringPointsAe();
        this.awbPoints = action.getMeteringPointsAwb();
        this.autoCancelMillis = action.isAutoCancelEnabled() ? action.getAutoCancelDurationInMillis() : 0L;
    }
}
