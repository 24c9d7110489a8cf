/*
 * Key function that returns null for every item, so no key is given.
 */
package com.alvarix.ui.home

    object NoItemKey : (Any?) -> Nothing? {
        override fun invoke(it: Any?): Nothing? = null
    }
