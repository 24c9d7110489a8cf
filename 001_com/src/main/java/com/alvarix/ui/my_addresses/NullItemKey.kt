/*
 * Returns null for any item, and AddressListBuilder uses it as the content-type function.
 */
package com.alvarix.ui.my_addresses

object NullItemKey : (Any?) -> Any? {
  override fun invoke(item: Any?): Nothing? = null
}
