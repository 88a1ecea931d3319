/*
 * Lets a filterable sub item of the index lists store and return the header it is grouped under.
 */
package welderex.hub;

import java.io.Serializable;

import eu.davidea.flexibleadapter.items.IFilterable;

/**
 * A sub item of the index lists: it can be filtered and knows the header it was put under.
 */
public interface FilterItem extends IFilterable<Serializable> {

    HeaderItem getHeader();

    void setHeader(HeaderItem header);
}
