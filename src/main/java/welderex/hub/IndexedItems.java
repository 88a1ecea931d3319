package welderex.hub;

/**
 * Lookup by position over a set of items, plus reverse lookup from item to position.
 */
public interface IndexedItems<T> {
	//获取当前数据的总数量
	int size();
	//根据位置查询指定的数据
	T getItem(int index);
	//根据数据查询位置
	int indexOf(T item);
}
