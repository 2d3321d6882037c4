package com.google.firebase.messaging;

import checkout.GooglePayHelper;

/**
 * The add-to-cart step waiting on a check (an app class, not part of Firebase Messaging): c is the
 * confirm callback of the quantity picker, d whether the later checks are skipped. kind tells
 * which step created it.
 */
public final class j_2 implements GooglePayHelper.GooglePayTag {
	public final int kind;
	public final Object c;
	public final Object d;

	public j_2(int kind, Object c, Object d) {
		this.kind = kind;
		this.c = c;
		this.d = d;
	}
}
