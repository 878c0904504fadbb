package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.ChimeChatMessage

/**
 * The meeting's chat as held: its messages, oldest first, and how many arrived unread.
 */
class ChatMessages(val states: MutableList<ChimeChatMessage>, val unreadCount: Int)
