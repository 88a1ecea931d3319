/*
 * Hands out keys in turn, each as many times as its count, and uses up the passed map in place.
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WeightedRoundRobin {
	private final List<WeightedKey> keys;
	private final Map<WeightedKey, Integer> counts;
	private int total;
	private int index;

	public WeightedRoundRobin(Map<WeightedKey, Integer> counts) {
		this.counts = counts;
		this.keys = new ArrayList<>(counts.keySet());

		for (Integer v : counts.values()) {
			total += v;
		}
	}

	/**
	 * Callers must check isEmpty first, because an empty key list makes get throw. With keys in
	 * the order A, B and counts A=2, B=1, three calls return A, B, A.
	 */
	public WeightedKey next() {
		WeightedKey key = this.keys.get(this.index);
		int v = this.counts.get(key);
		if (v == 1) {
			this.counts.remove(key);
			this.keys.remove(this.index);
		} else {
			this.counts.put(key, v - 1);
		}
		total--;

		// move to the next key, wrapping around to the first one
		index = (this.keys.isEmpty()) ? 0 : ((index + 1) % this.keys.size());
		return key;
	}

	public int size() {
		return total;
	}

	public boolean isEmpty() {
		return total == 0;
	}
}
