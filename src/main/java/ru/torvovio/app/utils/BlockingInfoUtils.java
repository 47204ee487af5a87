package ru.torvovio.app.utils;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The contractor's active blocks (ContractorItem.activeBlocks, as the server names them).
 */
public final class BlockingInfoUtils {

    public static final String FULL_BLOCK = "full";
    public static final String SECONDARY_DATA_CHANGE_BLOCK = "secondary_data_change";

    private BlockingInfoUtils() {
    }

    /**
     * A full block or a block on changing secondary data keeps the profile read-only.
     */
    public static boolean hasFullOrSecondaryDataChangeBlock(@Nullable List<String> activeBlocks) {
        return activeBlocks != null
                && (activeBlocks.contains(FULL_BLOCK) || activeBlocks.contains(SECONDARY_DATA_CHANGE_BLOCK));
    }
}
