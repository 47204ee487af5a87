package dialogs;

import android.content.DialogInterface;

import ru.torvovio.app.utils.ui.dialogs.DialogUtils;

// Forwards dialog button clicks to the DialogUtils.Builder handler selected by kind.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The two shared instances hold only kind, so one instance can serve any number of dialogs.
     * Kind 0 runs onPositiveClick, and any other value runs onNegativeClick.
     */
    public static final DialogClickListener positiveListener = new DialogClickListener(0);
    public static final DialogClickListener negativeListener = new DialogClickListener(1);
    public final int kind;

    public DialogClickListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int id) {
        switch (kind) {
            case 0: {
                DialogUtils.Builder.onPositiveClick(
                    dialogInterface,
                    id
                );
                break;
            }
            default: {
                DialogUtils.Builder.onNegativeClick(
                    dialogInterface,
                    id
                );
            }
        }
    }

}
