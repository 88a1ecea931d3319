package cn.soldedor.ui.layoutmanager;

/**
 * Section layout ids as the section adapters pass them to LayoutManager.LayoutParams.N.
 */
public final class b {

    /** Grid section layout */
    public static final int c = SectionLayoutIds.GRID;

    private b() {
    }
}
