/*
 * A LinearLayoutManager whose layout passes catch any Exception thrown by the base implementation,
 * log it and send it to ErrorReporter instead of letting it escape. Both overridden hooks use the
 * same guard, so a failed pass just leaves that layout incomplete.
 */
package com.soltator.adapters.binders.vintagedetails

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import reporting.ErrorReporter

class StableLinearLayoutManager : LinearLayoutManager {

    /**
     * Only the four-argument constructor exists, the signature RecyclerView uses when it builds a
     * layout manager named in XML.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes,
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        }catch (e: Exception) {
            Log.e("StableLinearLayoutManager", "Exception", e)
            ErrorReporter.getInstance().report(e)
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        try {
            super.onLayoutCompleted(state)
        }catch (e: Exception) {
            Log.e("StableLinearLayoutManager", "Exception", e)
            ErrorReporter.getInstance().report(e)
        }
    }
}
