/*
 * Dialog telling the user that a gift is exclusive to nobles, with a close icon and a link for
 * checking the noble level. The constructor inflates a view binding, sets it as content and wires
 * both clicks. Both the static showPrompt and Companion.showPrompt create and show a new dialog on
 * each call. The close handler only dismisses, while the level handler opens the noble page first.
 */
package gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogNobleGiftPromptBinding;

import common.ServerUrls;
import common.widget.YWBaseDialog;

import kotlin.jvm.internal.Intrinsics;

import noble.NobleActivity;

/**
 * 专属贵族礼物提示对话框
 */
public final class NobleGiftPromptDialog extends YWBaseDialog {

    public static final Companion Companion = new Companion();

    private DialogNobleGiftPromptBinding binding;

    public NobleGiftPromptDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        DialogNobleGiftPromptBinding inflate = DialogNobleGiftPromptBinding.inflate(LayoutInflater.from(context));
        // checkNotNullExpressionValue throws a NullPointerException if inflate returned null.
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context))");
        this.binding = inflate;
        setupViews();
    }

    private final void setupViews() {
        setContentView(binding.getRoot());
        // A tap outside the dialog dismisses it, just as the close icon does.
        setCanceledOnTouchOutside(true);
        NobleGiftPromptDialog dialog = this;
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NobleGiftPromptDialog.onCloseClicked(dialog, view);
            }
        });

        binding.tvCheckNobleLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NobleGiftPromptDialog.onCheckLevelClicked(dialog, view);
            }
        });
    }

    /**
     * The handlers are static and receive the dialog explicitly. The null check fails fast if it
     * is missing.
     */
    private static final void onCloseClicked(NobleGiftPromptDialog dialog, View view){
        Intrinsics.checkNotNullParameter(dialog,"this$0");
        dialog.dismiss();
    }

    private static final void onCheckLevelClicked(NobleGiftPromptDialog dialog, View view){
        Intrinsics.checkNotNullParameter(dialog,"this$0");
        // stringPlus concatenates the client base URL with the noble path. The dialog is dismissed
        // after the noble page is opened.
        String nobleUrl = Intrinsics.stringPlus(ServerUrls.getClientUrl(), "/nobleService/ExclusiveNoble");
        NobleActivity.Companion.openNoble(dialog.getContext(), nobleUrl);
        dialog.dismiss();
    }


    public static final class Companion {
        /**
         * The private constructor leaves the static Companion field as the only instance.
         */
        private Companion(){
        }

        public final void showPrompt(Context context){
            Intrinsics.checkNotNullParameter(context, "context");
            NobleGiftPromptDialog dialog = new NobleGiftPromptDialog(context);
            dialog.show();
        }
    }

    public static final void showPrompt(Context context) {
        Companion.showPrompt(context);
    }
}
