package com.alrebex.ui.chat

/**
 * Provides the content type of the item at a given index of [items].
 */
class ContentTypeAtIndex<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * The same bounds rule as KeyAtIndex applies, and the result may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
