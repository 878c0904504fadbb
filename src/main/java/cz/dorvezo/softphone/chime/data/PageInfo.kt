package cz.dorvezo.softphone.chime.data

/**
 * The zero-based number of the page answered and the count of pages there are.
 */
class PageInfo(val number: Long, val totalPages: Long)
