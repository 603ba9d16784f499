package io.branch.referral

import java.util.Date

/**
 * Represents a Branch query URL parameter
 */
data class BranchUrlQueryParameter(var name: String? = null,
                                   var value: String? = null,
                                   var timestamp: Date? = null,
                                   var isDeepLink: Boolean = false,
                                   var validityWindow: Long = 0)
