/*
 * Declares one method that builds a Decoder from a map of ZXing decode hints.
 */
package welderex.hub;

import com.google.zxing.DecodeHintType;

import java.util.Map;
import com.journeyapps.barcodescanner.Decoder;

public interface BarcodeDecoder {
  Decoder decode(Map<DecodeHintType, ?> hints);
}
