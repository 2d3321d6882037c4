package com.soltator.activities

/** Opens an app link (a VIEW intent with the link as data) on the screen it names. */
class RedirectLinkActivity : BaseRedirectLinkActivity()
