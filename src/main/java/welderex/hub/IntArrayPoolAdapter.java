/*
 * Lets an array pool handle int arrays: four bytes per element, the plain length, new zero-filled
 * arrays and a log tag.
 */
package welderex.hub;

public final class IntArrayPoolAdapter implements ArrayPoolAdapter<int[]> {
	private static final String TAG = "IntegerArrayPool";

	@Override
	public int getElementSizeInBytes() {
		return 4;
	}

	@Override
	public int getLength(int[] array) {
		return array.length;
	}

	@Override
	public int[] newArray(int length) {
		return new int[length];
	}

	@Override
	public String getTag() {
		return TAG;
	}
}
