package com.soltator.helpers

import app.premium.data.SubscriptionDetails

/** The signed-in session's details as screens read them (logo, market access, user id). */
interface SessionInfo : SubscriptionDetails
