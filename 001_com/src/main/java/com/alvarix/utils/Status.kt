package com.alvarix.utils

/**
 * The status of a [Resource], also imported on its own as com.alvarix.utils.Status.
 */
typealias Status = Resource.Status
