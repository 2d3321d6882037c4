package app.camera.usecase

/**
 * Reads d under the block's lock. Entries without b are dropped, and tops are sorted ascending.
 */
internal val LineTopsCollector: (vj.a_2.e_2) -> List<Int> = { block ->
    synchronized(block) { block.d }
        .mapNotNull { it.b?.top }
        .sorted()
}
