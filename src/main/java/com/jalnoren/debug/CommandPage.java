/*
 * A debug page: a title and its groups, kept in the order they were added.
 */
package com.jalnoren.debug;

import java.util.ArrayList;
import java.util.List;

public class CommandPage {

    public final String title;
    public final List<CommandGroup> groups;

    /**
     * Private, so a page comes only from Builder.build, after every group has run initData.
     */
    private CommandPage(String title, List<CommandGroup> groups) {
        this.title = title;
        this.groups = groups;
    }

    public static class Builder {
        private final String title;
        private final List<CommandGroup> groups = new ArrayList<>();

        public Builder(String title) {
            this.title = title;
        }

        public Builder addCommandGroup(CommandGroup group) {
            groups.add(group);
            return this;
        }

        /**
         * Each group fills itself in once, here.
         */
        public CommandPage build() {
            for (CommandGroup group : groups) {
                group.initData();
            }
            return new CommandPage(title, groups);
        }
    }
}
