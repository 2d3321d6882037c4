package app.dialogs;

import android.os.Bundle;

import com.soltator.models.DrinkingWindowDisplayModel;

import java.io.Serializable;

/**
 * Reads the premium drinking window from an arguments bundle.
 */
public final class DrinkingWindowArgs {

	public static Serializable getPremiumDrinkingWindow(Bundle arguments) {
		// This class-checked overload needs API 33 or later and gives null when the key is
		// missing.
		return arguments.getSerializable("premium_drinking_window", DrinkingWindowDisplayModel.class);
	}

}
