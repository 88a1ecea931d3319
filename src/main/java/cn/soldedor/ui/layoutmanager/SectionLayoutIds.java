/*
 * Holds the int ids that mark an item's section layout; LINEAR is the default of
 * LayoutManager.LayoutParams.
 */
package cn.soldedor.ui.layoutmanager;

/**
 * Ids of the section layouts an item's LayoutManager.LayoutParams can name.
 */
public final class SectionLayoutIds {

    /** Items of the section one under another */
    public static final int LINEAR = 1;

    /** Items of the section in a grid */
    public static final int GRID = 2;

    /**
     * Private, so the class is never instantiated.
     */
    private SectionLayoutIds() {
    }
}
