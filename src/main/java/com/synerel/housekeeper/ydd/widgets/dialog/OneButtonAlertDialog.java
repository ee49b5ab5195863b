/*
 * A single-button variant of AlertDialog. setContent stores the title, the message and the button
 * label, and setPositiveButton(listener) uses that stored label, so setContent must come first.
 */
package com.synerel.housekeeper.ydd.widgets.dialog;

import android.content.Context;
import android.view.View;

public class OneButtonAlertDialog extends AlertDialog {

    private String buttonText;

    public OneButtonAlertDialog(Context context) {
        super(context);
    }

    @Override
    public OneButtonAlertDialog builder() {
        return this;
    }

    public void setContent(String title, String content, String buttonText) {
        setTitle(title);
        setMsg(content);
        // The label is only remembered here. It takes effect when setPositiveButton is called.
        this.buttonText = buttonText;
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setPositiveButton(buttonText, listener);
    }
}
