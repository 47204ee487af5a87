/*
 * One class serves three roles, and which method runs depends on the interface the caller uses. As
 * an annimon Function, kind 0 gives an AttachItem's display URL and kind 1 converts a
 * PortfolioImageItem with toAttachItem. Every other kind trims a String, including kinds 3 and 4
 * if they are used as a Function. The BiFunction and Predicate methods ignore kind: one builds
 * PortfolioEditorFragment.Data and the other tests Page.isLastPage.
 */
package ru.torvovio.app.profile.portfolio;

import com.annimon.stream.function.Function;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

import ru.torvovio.app.api.Page;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.PortfolioImageItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.StringUtils;

public final class PortfolioMapFunction implements Function, BiFunction, Predicate {
    public static final PortfolioMapFunction ATTACH_TO_URL = new PortfolioMapFunction(0);
    public static final PortfolioMapFunction IMAGE_TO_TITLE = new PortfolioMapFunction(1);
    public static final PortfolioMapFunction TRIM_STRING = new PortfolioMapFunction(2);
    public static final PortfolioMapFunction DATA_BUILDER = new PortfolioMapFunction(3);
    public static final PortfolioMapFunction PAGE_LAST_TEST = new PortfolioMapFunction(4);
    public final int kind;

    public PortfolioMapFunction(int i) {
        this.kind = i;
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 0:
                return PortfolioEditorFragment.ImagesListener.getDisplayUrl((AttachItem)o);
            case 1:
                return PortfolioEditorFragment.toAttachItem((PortfolioImageItem)o);
            // Covers kind 2 (TRIM_STRING) as well as any larger kind called through this
            // interface.
            default:
                return StringUtils.trimSpaceLike((String)o);
        }
    }

    @Override
    public Object apply(Object o, Object o2) {
        return new PortfolioEditorFragment.Data((ProfileItem)o, (ArrayList)o2);
    }

    @Override
    public boolean test(Object o) {
        return ((Page)o).isLastPage();
    }
}
