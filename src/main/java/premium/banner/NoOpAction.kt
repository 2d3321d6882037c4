/*
 * Provides one shared function object that does nothing when invoked.
 */
package premium.banner

object NoOpAction : () -> Unit {
	override fun invoke() {
	}
}
