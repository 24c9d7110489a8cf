/*
 * Maps a list position to the contentType function's result for the item there.
 */
package com.alvarix.ui.my_addresses

class AddressItemContentTypeLookup(
  private val contentType: (Any?) -> Any?,
  private val items: List<*>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
