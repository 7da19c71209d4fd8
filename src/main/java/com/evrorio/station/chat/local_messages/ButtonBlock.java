package com.evrorio.station.chat.local_messages;

/**
 * The same stored "buttonBlocks" JSON as the welcome message buttons, so the same fields.
 */
public class ButtonBlock extends com.evrorio.station.chat.welcome_message.ButtonBlock {
}
