package context

/**
 * Something that a context can come from.
 */
interface ContextHolder
