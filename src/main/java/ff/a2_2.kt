/*
 * Gives app.flags.FlagValueSupplier the name a2_2 in this package.
 */
package ff

typealias a2_2 = app.flags.FlagValueSupplier
