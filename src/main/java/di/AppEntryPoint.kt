package di

import camera.repository.CameraTrackerRepository

/**
 * Entry point on the application component for the camera screens' tracker, for code that is not
 * injected.
 */
interface AppEntryPoint {
    val cameraTrackerRepository: CameraTrackerRepository?
}
