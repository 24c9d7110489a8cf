/*
 * Maps a cuisine to its id, typed as Any? so it fits generic key lambdas.
 */
package com.alvarix.ui.home

import com.alvarix.model.Cuisine

    internal object CuisineIdFunction : (Cuisine) -> Any? {
        override fun invoke(it: Cuisine): Any? = it.id
    }
