/*
 * Tag string equal to the simple name of PremiumRepositoryImpl, shared across the package.
 */
package app.repository

val TAG: String = PremiumRepositoryImpl::class.java.simpleName
