// Stand-in for the Open Measurement SDK (IAB OM, ad measurement) volume converter, not a Play Core
// class; also posted as a plain EventBus event. It carries nothing.
package com.google.android.play.core.appupdate;

public final class c_2 {
}
