/*
 * Holds only the LayoutParams for items of grid sections. Every constructor calls the matching
 * LayoutManager.LayoutParams constructor and then marks the params with SectionLayoutIds.GRID,
 * overriding any section layout the source carried. When the source is itself section params, its
 * first position is kept.
 */
package cn.soldedor.ui.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid section layout: its items' params are LayoutManager params marked with
 * SectionLayoutIds.GRID.
 */
public class GridSLM {

    public static class LayoutParams extends LayoutManager.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
            setSectionLayout(SectionLayoutIds.GRID);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            setSectionLayout(SectionLayoutIds.GRID);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
            setSectionLayout(SectionLayoutIds.GRID);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            setSectionLayout(SectionLayoutIds.GRID);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            // The super constructor copies sectionLayout and firstPosition from section params;
            // the next line replaces only the layout with GRID.
            super(source);
            setSectionLayout(SectionLayoutIds.GRID);
        }

        /**
         * Grid params copied from any params (null: full width, wrapped height).
         */
        public static LayoutParams fromParams(ViewGroup.LayoutParams other) {
            if (other == null) {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (other instanceof RecyclerView.LayoutParams) {
                return new LayoutParams((RecyclerView.LayoutParams) other);
            } else if (other instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) other);
            } else {
                return new LayoutParams(other);
            }
        }
    }
}
