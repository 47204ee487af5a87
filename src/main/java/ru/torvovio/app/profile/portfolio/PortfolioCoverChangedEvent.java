/*
 * Immutable carrier pairing a portfolio id with the attachment chosen as its new cover, both set
 * once.
 */
package ru.torvovio.app.profile.portfolio;

import ru.torvovio.app.database.AttachItem;

class PortfolioCoverChangedEvent {
    public final long portfolioItemId;
    public final AttachItem coverItem;

    public PortfolioCoverChangedEvent(long portfolioItemId, AttachItem coverItem) {
        this.portfolioItemId = portfolioItemId;
        this.coverItem = coverItem;
    }
}
