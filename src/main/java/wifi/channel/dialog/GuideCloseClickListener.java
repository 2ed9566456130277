package wifi.channel.dialog;

import android.view.View;

import x5.ua0;

/**
 * Calls j0(false, false) on the dialog it was built with.
 */
public final class GuideCloseClickListener implements View.OnClickListener {

    public final GuideDialogFragment guideDialog;

    @Override
    public final void onClick(View view) {
        GuideDialogFragment dialog = guideDialog;
        int i = GuideDialogFragment.REQUEST_CODE;
        ua0.g(dialog, "this$0");
        dialog.j0(false, false);
    }

    public GuideCloseClickListener(GuideDialogFragment guideDialog) {
        this.guideDialog = guideDialog;
    }
}
