package com.alvarix.model

data class Rewards(
    var reward_percentage: String? = null,
    var reward_totalpoint: Int? = null
)
