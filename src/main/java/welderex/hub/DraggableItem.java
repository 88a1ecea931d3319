package welderex.hub;

import java.io.Serializable;

import eu.davidea.flexibleadapter.items.IFilterable;

/**
 * A row of the suggestion lists that a filter constraint can match.
 */
public interface DraggableItem extends IFilterable<Serializable> {
}
