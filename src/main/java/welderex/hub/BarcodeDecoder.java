package welderex.hub;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Decodes in one call, configured by the given ZXing DecodeHintType hints.
 */
public interface BarcodeDecoder {
  DecodeResult2 decode(Map<DecodeHintType, ?> hints);
}
