package com.soltator.helpers

import app.api.KeyValueStore

/** Stores [value] under [key] (value first, as [KeyValueStore.putObject] takes them). */
fun KeyValueStore.putString(value: String?, key: String) = putObject(value, key)

fun KeyValueStore.putInt(value: Int, key: String) = putObject(value, key)
