package app.pickers;

/** A list of options of which the user picks one. */
public interface OptionPicker {

    /** Told the index of the option the user picked. */
    interface OptionListener {
        void onOptionSelected(int index);
    }
}
