package com.alrebex.ui.chat

/**
 * Provides the key of the item at a given index of [items].
 */
class KeyAtIndex<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * index must be within items' bounds, or the list access throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
