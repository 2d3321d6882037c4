package app.helpers2;

/** Sentinels of the picker's pending state. */
public final class QuantityPickerBottomSheetDialogFragment2 {
    /** The state before anything was set. */
    public static final Marker UNSET = new Marker("UNSET");

    private QuantityPickerBottomSheetDialogFragment2() {
    }
}
