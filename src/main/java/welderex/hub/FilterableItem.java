package welderex.hub;

import java.io.Serializable;

import eu.davidea.flexibleadapter.items.IFilterable;

/**
 * An item that a filter constraint can match.
 */
public interface FilterableItem extends IFilterable<Serializable> {
}
