/*
 * Pairs a section name with a FilterItem. Both fields are final and set only by the constructor.
 */
package ru.torvovio.app.database;

public class SectionAndFilter {
    public final String section;
    public final FilterItem filter;

    public SectionAndFilter(String section, FilterItem filter) {
        this.section = section;
        this.filter = filter;
    }
}
