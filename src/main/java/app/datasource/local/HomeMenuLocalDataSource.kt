package app.datasource.local

/** The on-device store of the home menu: its entities, segments and expand states. */
interface HomeMenuLocalDataSource
