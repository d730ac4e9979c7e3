/*
 * Builder collects a title, a message and up to two labelled buttons. create then builds a themed
 * dialog, fills its views and hides whatever was not supplied. The builder keeps the last dialog
 * it created so that its button handlers and dismiss can reach it.
 */
package com.brameria.aigo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.brameria.aigo.R;

/**
 * 提示对话框: 标题, 可选的内容和确定/取消按钮, 由 Builder 创建
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        setContentView(R.layout.widget_custom_dialog);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Set by create and used by initButton and dismiss, so calling dismiss before create
         * throws NullPointerException.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Parts that were not set are hidden. The button listeners close nothing themselves; the
         * callers call dismiss().
         */
        public CustomDialog create() {
            dialog = new CustomDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_title_custom_dialog)).setText(title);
            TextView tvMessage = dialog.findViewById(R.id.tv_message_custom_dialog);
            tvMessage.setText(message);
            tvMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
            // initButton runs after dialog is assigned because it looks up each button inside that
            // dialog.
            initButton(R.id.tv_positive_custom_dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            initButton(R.id.tv_negative_custom_dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void initButton(int id, String text, final DialogInterface.OnClickListener listener, final int which) {
            TextView button = dialog.findViewById(id);
            // A null label hides the button and leaves it with no listener.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives this builder's dialog and BUTTON_POSITIVE or
                    // BUTTON_NEGATIVE as which.
                    listener.onClick(dialog, which);
                }
            });
        }

        /**
         * Closes only the most recent dialog from create, since a second create replaces the
         * reference.
         */
        public void dismiss() {
            dialog.dismiss();
        }
    }
}
