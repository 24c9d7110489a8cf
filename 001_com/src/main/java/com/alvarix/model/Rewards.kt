/*
 * The customer's reward settings, as the rewards call returns them.
 */
package com.alvarix.model

data class Rewards(
    var reward_percentage: Float = 0f,
    var reward_totalpoint: Int? = null,
    var minimum_order: Float = 0f,
    var value_type: Int = 0,
    var reward_point: Float = 0f,
)
