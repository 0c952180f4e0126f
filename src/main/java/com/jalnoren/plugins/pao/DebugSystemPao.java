/*
 * One static list for the whole process. getCommandPages returns that list itself, so callers see
 * pages added later.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.debug.CommandPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug system that shows the pages is another plugin: this keeps the pages added, in order,
 * for it.
 */
public class DebugSystemPao {

    private static final List<CommandPage> pages = new ArrayList<>();

    public static void addCommandPage(CommandPage page) {
        pages.add(page);
    }

    public static List<CommandPage> getCommandPages() {
        return pages;
    }
}
