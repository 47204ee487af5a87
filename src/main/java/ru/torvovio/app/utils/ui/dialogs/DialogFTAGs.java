/*
 * Builds four dialog tags from one base tag by adding a fixed suffix to each, so base "SAVE" gives
 * "SAVE_SUCCESS", "SAVE_FAIL", "SAVE_PROGRESS" and "SAVE_CONFIRM".
 */
package ru.torvovio.app.utils.ui.dialogs;

public class DialogFTAGs {

    public final String SUCCESS_DIALOG;

    public final String FAIL_DIALOG;

    public final String PROGRESS_DIALOG;

    public final String CONFIRM_DIALOG;

    public DialogFTAGs(String dialogFtag) {

        SUCCESS_DIALOG = dialogFtag + "_SUCCESS";

        FAIL_DIALOG = dialogFtag + "_FAIL";

        PROGRESS_DIALOG = dialogFtag + "_PROGRESS";

        CONFIRM_DIALOG = dialogFtag + "_CONFIRM";

    }

}
