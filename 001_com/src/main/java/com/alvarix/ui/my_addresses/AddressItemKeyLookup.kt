/*
 * Maps a position to key(items[position]); an out-of-range position throws
 * IndexOutOfBoundsException.
 */
package com.alvarix.ui.my_addresses

class AddressItemKeyLookup(
  private val key: (Any?) -> Any?,
  private val items: List<*>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return key(items[index])
  }
}
