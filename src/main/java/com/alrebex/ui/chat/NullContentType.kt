package com.alrebex.ui.chat

/**
 * Default content type for list items: every item gets the same (null) type.
 */
object NullContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item gives all items one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
