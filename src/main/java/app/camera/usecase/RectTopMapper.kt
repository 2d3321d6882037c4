package app.camera.usecase

/**
 * Yields null when b is null, so missing boxes stay visible.
 */
internal val RectTopMapper: (vj.a_2.e_2) -> Int? = { it.b?.top }
