/*
 * The two kinds of user account, normal and premium.
 */
package app.home

enum class UserType {
    NORMAL_USER,
    PREMIUM_USER,
}
