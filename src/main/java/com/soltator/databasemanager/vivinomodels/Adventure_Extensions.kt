/*
 * Tells whether an adventure's type is PREVIEW, both as a function and as a property.
 */
package com.soltator.databasemanager.vivinomodels

fun Adventure.isPreview(): Boolean {
  return type == Adventure.Type.PREVIEW
}

/**
 * Renaming the getter keeps it from clashing on the JVM with the isPreview() function of the same
 * name.
 */
@get:JvmName("isPreviewProperty")
val Adventure.isPreview: Boolean
  get() = isPreview()
