package welderex.hub;

import java.io.Serializable;

import eu.davidea.flexibleadapter.items.IFilterable;

/**
 * Marks a collection word row that a filter constraint can match.
 */
public interface ScbMarker extends IFilterable<Serializable> {
}
