/*
 * Close-image handler for GuideDialogFragment, attached in that dialog's onViewCreated to the
 * close image view.
 */
package wifi.channel.dialog;

import android.view.View;

/**
 * Calls dismiss() on the dialog it was built with.
 */
public final class GuideCloseClickListener implements View.OnClickListener {

    public final GuideDialogFragment guideDialog;

    @Override
    public final void onClick(View view) {
        GuideDialogFragment dialog = guideDialog;
        int i = GuideDialogFragment.REQUEST_CODE;
        dialog.dismiss();
    }

    public GuideCloseClickListener(GuideDialogFragment guideDialog) {
        this.guideDialog = guideDialog;
    }
}
