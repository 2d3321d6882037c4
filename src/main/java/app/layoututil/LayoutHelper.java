package app.layoututil;

import app.alignment.AlignmentBias;
import app.composer.ComposerImpl;
import app.measure.MeasurePolicy;

public final class LayoutHelper {
    private LayoutHelper() {
    }

    /**
     * The policy of a box: children are stacked and aligned by bias; with
     * propagateMinConstraints they get the box's minimum size too.
     */
    public static MeasurePolicy createPolicy(AlignmentBias bias, boolean propagateMinConstraints, ComposerImpl composer) {
        return new BoxPolicy(bias, propagateMinConstraints);
    }

    static final class BoxPolicy implements MeasurePolicy {
        final AlignmentBias bias;
        final boolean propagateMinConstraints;

        BoxPolicy(AlignmentBias bias, boolean propagateMinConstraints) {
            this.bias = bias;
            this.propagateMinConstraints = propagateMinConstraints;
        }
    }
}
