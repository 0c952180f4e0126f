/*
 * One debug button: the label shown and the listener run when it is tapped.
 */
package com.jalnoren.debug.command;

import android.view.View;

public class ButtonCommand {

    public final String name;
    public final View.OnClickListener listener;

    public ButtonCommand(String name, View.OnClickListener listener) {
        this.name = name;
        this.listener = listener;
    }
}
