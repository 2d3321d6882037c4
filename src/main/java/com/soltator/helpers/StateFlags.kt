/*
 * Holds two mutable boolean flags, enabled and pending, both starting false.
 */
package com.soltator.helpers

class StateFlags {
    var enabled = false
    var pending = false
}
