/*
 * Holds one shared dialog tag constant, built from its own name string.
 */
package ru.torvovio.app.utils.lead;

import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;

public final class VoximplantUtils {
    public static final DialogFTAGs FTAG_VOXIMPLANT_CALL = new DialogFTAGs("FTAG_VOXIMPLANT_CALL");
}
