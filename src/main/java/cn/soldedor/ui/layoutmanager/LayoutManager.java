/*
 * A LinearLayoutManager that lays items out exactly as its superclass does but makes every child
 * carry its own LayoutParams subclass. RecyclerView checks each child's params with
 * checkLayoutParams. A false answer makes it convert them through generateLayoutParams and so
 * through LayoutParams.from, which gives params built elsewhere the section fields with their
 * defaults: the LINEAR layout and first position -1. Section data is set with setFirstPosition and
 * setSectionLayout and survives copying into new section params.
 */
package cn.soldedor.ui.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager for sectioned lists: the items, section headers included, are laid out one under
 * another. Each item carries a LayoutManager.LayoutParams naming its section (the position of the
 * section's first item) and the section's layout.
 */
public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Used for children whose views carry no params of their own: full width and wrapped
        // height.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return LayoutParams.from(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Any subclass, GridSLM.LayoutParams included, passes without conversion.
        return lp instanceof LayoutParams;
    }

    /**
     * Item layout params with the section data. They are RecyclerView params, so any
     * RecyclerView layout manager takes them.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        /** Section layout of the item's section */
        private int sectionLayout = SectionLayoutIds.LINEAR;
        /** Adapter position of the first item (the header) of the item's section; -1 unknown */
        private int firstPosition = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Copies width, height, margins and, from other section params, the section data.
         */
        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
            // Plain RecyclerView params have no section fields, so the defaults LINEAR and -1
            // stay.
            if (source instanceof LayoutParams) {
                LayoutParams other = (LayoutParams) source;
                sectionLayout = other.sectionLayout;
                firstPosition = other.firstPosition;
            }
        }

        /**
         * New section params from any params; null gives full width, wrapped height.
         */
        public static LayoutParams from(ViewGroup.LayoutParams other) {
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

        /**
         * Sets the position of the first item of this item's section.
         */
        public void setFirstPosition(int firstPosition) {
            // Negative values are rejected, so -1 only ever comes from the field's default.
            if (firstPosition < 0) {
                throw new IllegalArgumentException("Invalid first position given: " + firstPosition);
            }
            this.firstPosition = firstPosition;
        }

        /**
         * Sets the section layout id (SectionLayoutIds).
         */
        public void setSectionLayout(int sectionLayout) {
            // Not checked against the SectionLayoutIds values; any int is stored.
            this.sectionLayout = sectionLayout;
        }
    }
}
