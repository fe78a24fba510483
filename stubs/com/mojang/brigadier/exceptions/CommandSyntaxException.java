// Stand-in for Brigadier (com.mojang.brigadier.exceptions.CommandSyntaxException): a command parse/run failure.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        super(message.getString(), null, false, false);
        this.message = message;
    }

}
