package app.camera.usecase

import app.api2.MenuScanApi
import camera.repository.CreateVintageRepositoryImpl

class TensorRepositoryHolder(repository: CreateVintageRepositoryImpl) {
    /**
     * Callers see the repository only through the MenuScanApi type.
     */
    val repository: MenuScanApi = repository
}
