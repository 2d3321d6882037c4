package t;

import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Background work of a vintage card. kind 22: the card's vintage is stored locally, so the
 * vintage screen opened from the card reads it from the database.
 */
public final class w_2 implements Runnable {
	public final int kind;
	public final Object target;
	public final Object argument;

	public w_2(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public void run() {
		switch (this.kind) {
			case 22:
				// The holder (argument) may be recycled by now; only the vintage is stored.
				VintageHelper.saveVintageBackend((VintageBackend) this.target, false);
				break;
			default:
				throw new IllegalArgumentException("Unknown kind " + this.kind);
		}
	}
}
