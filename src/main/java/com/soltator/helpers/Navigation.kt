package com.soltator.helpers

/** Sign-in and sign-up navigation: the screens of the flow and the ways to sign in. */
object Navigation {

    /** The sign-in/sign-up screens; passed as "NEXT_PAGE_DATA" and through SiSuViewModel.methodState. */
    enum class Destination {
        EnterEmailFragment,
        UserSignInFragment,
        UserSignupDetailsFragment,
        CreatePasswordFragment,
        MagicLinkFragment,
        GuestUserWarningFragment,
        MergeAccountsFragment
    }

    /** How the user signs in; UNVERIFIED is an email account not confirmed yet. */
    enum class SocialProvider {
        EMAIL,
        FACEBOOK,
        GOOGLE,
        UNVERIFIED
    }
}
