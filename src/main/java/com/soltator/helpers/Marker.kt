package com.soltator.helpers

/**
 * Marker interface.
 */
interface Marker
