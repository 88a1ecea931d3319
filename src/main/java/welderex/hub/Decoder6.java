/*
 * Decoder whose images are built by binarizing the source data with ImageBinarizer.
 */
package welderex.hub;

public class Decoder6 extends DecodeResult2 {
	public Decoder6(DecoderConfig data) {
		super(data);
	}
    
	@Override
	protected BinaryImage createImage(ImageSource source) {
			return new BinaryImage(new ImageBinarizer(source.getData()));
	}
}
