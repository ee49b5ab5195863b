/*
 * Shows dialog_picture. setImageRe loads an image address into image_picture with Glide, and the
 * getters expose the close, save and send views so callers can attach their own listeners.
 */
package com.synerel.housekeeper.ydd.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.synerel.housekeeper.ydd.R;

public class DialogPicture extends Dialog {

    public DialogPicture(Context context, int theme) {
        super(context, theme);
        // Content is set in the constructor, so the getters can find their views straight after
        // construction.
        setContentView(R.layout.dialog_picture);
    }

    public void setImageRe(String url) {
        Glide.with(getContext()).load(url).into((ImageView) findViewById(R.id.image_picture));
    }

    public View getImage_close() {
        return findViewById(R.id.image_close);
    }

    public View getButton_keeppic() {
        return findViewById(R.id.button_keeppic);
    }

    public View getButton_sendfriend() {
        return findViewById(R.id.button_sendfriend);
    }
}
