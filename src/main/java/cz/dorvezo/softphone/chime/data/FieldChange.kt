package cz.dorvezo.softphone.chime.data

import cz.dorvezo.ali.Json

/**
 * One changed field of a meeting room or account, by its name, with its new value.
 */
class FieldChange(val name: String, val value: Json)
