/*
 * Converts between US state names and two-letter codes using two string-array resources that must
 * stay index-aligned, so entry i of us_states pairs with entry i of us_state_codes.
 */
package com.soltator.helpers

import android.content.res.Resources
import android.text.TextUtils
import com.soltator.views.R

object UsStateUtils {
    fun getStateCode(resources: Resources, name: String): String {
        if (!TextUtils.isEmpty(name)) {
            val states = resources.getStringArray(R.array.us_states).asList()
            val stateCodes = resources.getStringArray(R.array.us_state_codes).asList()

            // Matching is exact and case-sensitive; an unknown or empty name is returned
            // unchanged.
            val index = states.indexOf(name)
            if (index != -1) {
                return stateCodes[index]
            }
        }
        return name
    }

    @JvmStatic
    fun getStateName(resources: Resources, code: String?): String? {
        // Only two-character codes are looked up; null, empty, longer or unmatched codes come back
        // as given.
        if (!code.isNullOrEmpty() && code.length == 2) {
            val states = resources.getStringArray(R.array.us_states).asList()
            val stateCodes = resources.getStringArray(R.array.us_state_codes).asList()

            val index = stateCodes.indexOf(code)
            if (index != -1) {
                return states[index]
            }
        }
        return code
    }
}
