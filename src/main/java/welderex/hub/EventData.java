package welderex.hub;

/**
 * The outcome of an operation, as handed to a Callback. Implemented by the objects a visit
 * reports.
 */
public interface EventData {
}
