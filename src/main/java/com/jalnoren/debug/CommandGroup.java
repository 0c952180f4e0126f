/*
 * A titled set of debug buttons; CommandPage.Builder.build calls initData once to fill in title
 * and commands.
 */
package com.jalnoren.debug;

import com.jalnoren.debug.command.ButtonCommand;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandGroup {

    public String title;
    public final List<ButtonCommand> commands = new ArrayList<>();

    /**
     * Sets the title and adds the commands.
     */
    public abstract void initData();

    public void addCommand(ButtonCommand command) {
        commands.add(command);
    }
}
