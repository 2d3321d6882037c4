/*
 * Defines an exception whose message is always "No internet connection".
 */
package checkout

class NoInternetException : Exception("No internet connection")
