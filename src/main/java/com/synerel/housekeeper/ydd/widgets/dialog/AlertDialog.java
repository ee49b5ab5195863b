/*
 * Extends the platform AlertDialog with a chainable builder(), a switch that blanks titles, and
 * button setters that take a View.OnClickListener. setTitleVisable must be called before setTitle,
 * because the switch is applied only at the moment a title is set.
 */
package com.synerel.housekeeper.ydd.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    private boolean titleVisable = true;

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog builder() {
        return this;
    }

    public void setTitleVisable(boolean visable) {
        titleVisable = visable;
    }

    @Override
    public void setTitle(CharSequence title) {
        // A hidden title is passed on as null.
        super.setTitle(titleVisable ? title : null);
    }

    public void setMsg(String msg) {
        setMessage(msg);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    /**
     * Wraps the view listener. The platform callback supplies the button index, which is used to
     * fetch the Button view handed to the listener. The platform still dismisses the dialog after
     * the click.
     */
    private void setButton(int which, String text, final View.OnClickListener listener) {
        setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(getButton(which));
            }
        });
    }
}
