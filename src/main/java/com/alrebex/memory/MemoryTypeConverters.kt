/*
 * Declares the MemoryTypeConverters class, which has no members, fields or state.
 */
package com.alrebex.memory

class MemoryTypeConverters
