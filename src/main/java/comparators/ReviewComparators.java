package comparators;

import java.util.Comparator;

import ru.torvovio.app.regions.RegionItem;

/**
 * Region lists sorted by name, as the region choosers show them.
 */
public final class ReviewComparators {

    private ReviewComparators() {
    }

    public static final Comparator<RegionItem> comparator = (a, b) -> a.getName().compareTo(b.getName());
}
