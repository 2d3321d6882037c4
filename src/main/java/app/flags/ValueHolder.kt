package app.flags

/** Takes each new value, e.g. one observed from a LiveData. */
interface ValueHolder {
    fun setValue(value: Any?)
}
