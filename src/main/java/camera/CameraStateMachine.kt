package camera

/** Camera state holder; [update] re-evaluates and publishes the current state. */
fun interface CameraStateMachine {
    fun update()
}
