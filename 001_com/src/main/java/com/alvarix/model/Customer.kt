/*
 * A customer reference holding only a nullable id, such as MyApp's EPOS customer.
 */
package com.alvarix.model

data class Customer(
    var id: Int? = null
)
