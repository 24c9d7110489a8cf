package com.alvarix.model

/** The home page's spelling of Cuisine. */
typealias Cusine = Cuisine
