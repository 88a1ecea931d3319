/*
 * Single-method listener that receives an EventData when a result is ready.
 */
package welderex.hub;

public interface Callback {
	void onResult(EventData eventData);
}
