/*
 * Extends User with backend profile data: images, relationship, statistics, contact details, age
 * verification, linked external accounts, registration and profile-completion dates, and an error.
 */
package com.soltator.restmanager.vivinomodels

import com.soltator.databasemanager.vivinomodels.User
import com.soltator.databasemanager.vivinomodels.UserRelationship
import com.soltator.restmanager.jsonModels.Error
import com.soltator.restmanager.jsonModels.ExternalAccounts

import java.util.Date

data class UserBackend(
        @JvmField var image: WineImageBackend? = null,
        @JvmField var relationship: UserRelationship? = null,
        @JvmField var statistics: UserStatisticsBackend? = null,
        @JvmField var email: String? = null,
        @JvmField var first_name: String? = null,
        @JvmField var last_name: String? = null,
        @JvmField var is_age_verified: Boolean = false,
        @JvmField var phone_number: String? = null,
        @JvmField var external_accounts: ExternalAccounts? = null,
        @JvmField var registered_at: Date? = null,
        @JvmField var profile_completed_at: Date? = null,
        @JvmField var background_image: WineImageBackend? = null,
        var error: Error? = null
) : User()
