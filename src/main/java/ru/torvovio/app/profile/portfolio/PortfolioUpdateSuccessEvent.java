/*
 * Carries the id of a portfolio item whose update succeeded. PortfolioFragment receives it over
 * EventBus and refreshes visible pages without reading the id.
 */
package ru.torvovio.app.profile.portfolio;

class PortfolioUpdateSuccessEvent {
    public final long portfolioItemId;

    public PortfolioUpdateSuccessEvent(long portfolioItemId) {
        this.portfolioItemId = portfolioItemId;
    }
}
