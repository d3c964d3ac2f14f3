/*
 * Alert-style invite dialog assembled by its Builder. create inflates the invite layout and fills
 * or hides the positive and negative buttons, depending on whether their text was set. It puts the
 * message text into the body and shows or hides an extra invite section according to the
 * showBoomRoom flag passed to the Builder. The dialog's show skips finishing activities and
 * catches any exception thrown by the platform show.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class InviteAlertDialog extends YWBaseDialog {

    public InviteAlertDialog(Context context) {
        super(context);
    }

    public InviteAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Only an Activity context can be checked for finishing. Any other context goes straight
        // to the platform show.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }

        // An exception from the platform show is printed and swallowed, so the caller continues
        // without a shown dialog.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveText, negativeText;
        private View contentView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Decides whether the invite_boom_room view is visible in the created dialog.
         */
        private boolean showBoomRoom;

        public Builder(Context context, boolean showBoomRoom) {
            this.context = context;
            this.showBoomRoom = showBoomRoom;
        }


        public InviteAlertDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public InviteAlertDialog.Builder setNegativeButton(String text,
                                                           DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public InviteAlertDialog.Builder setPositiveButton(String text,
                                                           DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public InviteAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is created with the DialogVideoChoose theme; the click handlers below
            // capture it so they can hand it to the caller's listener.
            final InviteAlertDialog dialog = new InviteAlertDialog(context, R.style.DialogVideoChoose);
            View layout = inflater.inflate(R.layout.common_invite_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null text hides the button. With text but no listener, the button is visible but
            // clicking it does nothing.
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click does not dismiss the dialog itself. The listener
                                    // receives the dialog as its DialogInterface and must dismiss
                                    // it if that is wanted.
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // The negative button follows the same rules as the positive one: hidden without
                // text, and it never dismisses on its own.
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // Without a message, the message view keeps whatever text the layout gives it.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Both branches set visibility explicitly, so the result does not depend on the
            // layout's default for this view.
            if (showBoomRoom) {
                layout.findViewById(R.id.invite_boom_room).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.invite_boom_room).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }

}
