package welderex.hub;

/**
 * A chart data set of entries of type T (BubbleSizeDataSet is one for bubble entries).
 */
public interface EntryDataSet<T> {
}
