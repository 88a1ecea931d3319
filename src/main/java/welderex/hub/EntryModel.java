package welderex.hub;

/**
 * The local dictionary entry that a server search result is attached to (DictItem.setEntry).
 * It carries the same JSON fields as Definition.
 */
public class EntryModel extends Definition {
}
