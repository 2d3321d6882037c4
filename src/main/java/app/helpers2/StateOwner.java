package app.helpers2;

/** The object whose state field the updaters in this package swap. */
public class StateOwner {
    public volatile Object state = QuantityPickerBottomSheetDialogFragment2.UNSET;
}
