package com.soltator.jsonModels

import java.io.Serializable

/**
 * One signal posted to v/9.0.0/signals: its type, the id of the object it is about (a wine, grape,
 * region, style or the user) and optional extra data.
 */
class SignalInput @JvmOverloads constructor(
    type: SignalType.Name,
    objectId: Number?,
    metadata: Map<String, Any?>? = null
) : Serializable {
    @JvmField val type_name: SignalType.Name = type
    @JvmField val object_id: Long? = objectId?.toLong()
    @JvmField var metadata: Map<String, Any?>? = metadata

    /** The object the signal is about; it tells work for different objects apart. */
    val value: Long? get() = object_id
}
