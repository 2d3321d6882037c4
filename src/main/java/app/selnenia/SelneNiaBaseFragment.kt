package app.selnenia

/**
 * The class the adventure library fragment declares as its base: the library screen itself
 * ([SelneNiaLibraryFragment2]), below the Hilt layer that injects it.
 */
abstract class SelneNiaBaseFragment : SelneNiaLibraryFragment2()
