package comparators;

import java.util.Comparator;

import ru.torvovio.app.regions.RegionItem;

/**
 * Region lists sorted by name, as the region choosers show them.
 */
public final class RegionComparators {

    private RegionComparators() {
    }

    public static final Comparator<RegionItem> comparator = (a, b) -> a.getName().compareTo(b.getName());
}
