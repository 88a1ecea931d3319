/*
 * Decodes a bit array into text using three modes (numeric, alphanumeric and ISO/IEC 646 byte
 * mode), with the read position and current mode held in one shared parsing state. decode calls
 * decodeSegment repeatedly. decodeSegment clears the shared result builder, seeds it with any
 * carried digit, sets the start position and runs decodeSegments. decodeSegments dispatches on the
 * mode to one segment decoder. Each segment decoder reads characters while its start test passes,
 * then consumes a latch pattern that switches mode. A segment finishes early on an FNC1 value, and
 * each piece of text goes through TextConverter into the caller's builder.
 */
package welderex.hub;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

final class BitStreamDecoder {

  private final BitArray bits;
  /**
   * Holds the position and the mode. decodeSegment resets only the position, so the mode carries
   * over from one segment call to the next.
   */
  private final CurrentParsingState bitSource;
  /**
   * Text of the segment in progress, shared by all three segment decoders and cleared at the start
   * of each decodeSegment call.
   */
  private final StringBuilder result;

  BitStreamDecoder(BitArray bits) {
    this.bits = bits;
    this.bitSource = new CurrentParsingState();
    this.result = new StringBuilder();
  }

  /**
   * A 5-bit value of 5..14 is a digit (7 gives '2') and 15 gives '$'. Otherwise 6 bits are read:
   * 32..57 add 33 to give 'A'..'Z', and 58..62 give five punctuation marks. Any other value throws
   * IllegalStateException, so callers test isAlphanumericStart first.
   */
  private CharResult readAlphaChar(int position) {
    int bitCount, result;
    result = readBitsAt(position, 5);
    if (result == 15) {
      return new CharResult(position+5, '$');
    } else if (result >= 5 && result < 15) {
      return new CharResult(position+5, (char) (result + 48 - 5));
    }
    bitCount = 6;
    result = readBitsAt(position, bitCount);
    if (result >= 32 && result < 58) {
      return new CharResult(position+bitCount, (char) (result + 33));
    }

    switch (result) {
      case 58:
        return new CharResult(position+6, '*');
      case 59:
        return new CharResult(position+6, ',');
      case 60:
        return new CharResult(position+6, '-');
      case 61:
        return new CharResult(position+6, '.');
      case 62:
        return new CharResult(position+6, '/');
    }
    throw new IllegalStateException("Decoding invalid alphanumeric value: " + result);
  }

  /**
   * Reads a 5-, 7- or 8-bit code. The 5-bit digits and '$' work as in alphanumeric mode. A 7-bit
   * 64..89 plus 1 gives 'A'..'Z', and 90..115 plus 7 gives 'a'..'z' (90 gives 'a'). An 8-bit
   * 232..252 gives punctuation or space. Any other value throws FormatException.
   */
  private CharResult readByteChar(int position) throws FormatException {
    int bitCount, result;
    result = readBitsAt(position,5);
    if (result == 15) {
      return new CharResult(position+5, '$');
    } else if (result >= 5 && result < 15) {
      return new CharResult(position+5, (char) (result + 48 - 5));
    }
    bitCount = 7;
    result = readBitsAt(position, bitCount);
    if (result >= 64 && result < 90) {
      return new CharResult(position+bitCount, (char) (result + 1));
    } else if (result >= 90 && result < 116) {
      return new CharResult(position+bitCount, (char) (result + 7));
    }
    bitCount = 8;
    result = readBitsAt(position, bitCount);
    CharResult charResult = null;
    switch(result){
      case 232:
        charResult = new CharResult(position+bitCount, '!');
        break;
      case 233:
        charResult = new CharResult(position+bitCount, '"');
        break;
      case 234:
        charResult = new CharResult(position+bitCount, '%');
        break;
      case 235:
        charResult = new CharResult(position+bitCount, '&');
        break;
      case 236:
        charResult = new CharResult(position+bitCount, '\'');
        break;
      case 237:
        charResult = new CharResult(position+bitCount, '(');
        break;
      case 238:
        charResult = new CharResult(position+bitCount, ')');
        break;
      case 239:
        charResult = new CharResult(position+bitCount, '*');
        break;
      case 240:
        charResult = new CharResult(position+bitCount, '+');
        break;
      case 241:
        charResult = new CharResult(position+bitCount, ',');
        break;
      case 242:
        charResult = new CharResult(position+bitCount, '-');
        break;
      case 243:
        charResult = new CharResult(position+bitCount, '.');
        break;
      case 244:
        charResult = new CharResult(position+bitCount, '/');
        break;
      case 245:
        charResult = new CharResult(position+bitCount, ':');
        break;
      case 246:
        charResult = new CharResult(position+bitCount, ';');
        break;
      case 247:
        charResult = new CharResult(position+bitCount, '<');
        break;
      case 248:
        charResult = new CharResult(position+bitCount, '=');
        break;
      case 249:
        charResult = new CharResult(position+bitCount, '>');
        break;
      case 250:
        charResult = new CharResult(position+bitCount, '?');
        break;
      case 251:
        charResult = new CharResult(position+bitCount, '_');
        break;
      case 252:
        charResult = new CharResult(position+bitCount, ' ');
    }
    if (charResult != null)
      return charResult;
    throw FormatException.getFormatInstance();
  }

  /**
   * Seven bits minus 8 are split by 11 into two digits, so 45 gives 37, which is digits 3 and 4.
   * Either digit can be 10, which is not a decimal digit. With fewer than 7 bits left, 4 bits give
   * one digit (value minus 1) with 10 as the second, or 10 for both when the value is 0. The
   * position then jumps to the array end, so the numeric loop stops.
   */
  private NumericPair readDigitsChunk(int position)
      throws FormatException {
    int first, second, result;
    int bitCount = 7;
    if (position + bitCount <= bits.getSize()) {
      result = readBitsAt(position, bitCount);
      result -= 8;
      first = result / 11;
      second = result % 11;
      return new NumericPair(position+bitCount,first, second);
    }
    bitCount = 4;
    result = readBitsAt(position, bitCount);
    if (result == 0) {
      return new NumericPair(bits.getSize(), 10, 10);
    }
    return new NumericPair(bits.getSize(), --result, 10);
  }

  /**
   * True only when at least three bits remain and all three are zero. This is the latch to numeric
   * mode.
   */
  private boolean hasEndMarker(int index) {
    if (index + 3 > bits.getSize()) {
      return false;
    }
    int endIndex = index + 3;
    for (int i = index; i < endIndex; i++) {
      if (bits.get(i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Tests for 00100, the latch between alphanumeric and byte mode. Near the array end only the
   * bits present are checked, so a short tail such as 00 also passes.
   */
  private boolean isAlphaStart(int index) {
    if ((index + 1) > bits.getSize()) {
      return false;
    }
    for (int i = 0; i < 5; i++) {

      if ((i + index) >= bits.getSize()) {
        break;
      }
      
      if(i==2){
        if (!bits.get(index + 2)) {
          return false;
        }
      }else if (bits.get(index + i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Tests for four zero bits, the latch from numeric to alphanumeric mode; a shorter tail of zeros
   * also passes.
   */
  private boolean isMixedStart(int index) {
    if ((index + 1) > bits.getSize()) {
      return false;
    }
    for (int i = 0; i < 4; i++) {
      if ((i + index) >= bits.getSize()) {
        break;
      }
      if (bits.get(index + i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Accepts a 5-bit value of 5..15 or a 6-bit value of 16..62. A 6-bit 63 or a 5-bit value below 5
   * ends the alphanumeric run.
   */
  private boolean isAlphanumericStart(int index) {
    if ((index + 5) > bits.getSize()) {
      return false;
    }
    int bitCount = 5;
    int result = readBitsAt(index, bitCount);
    if (result >= 5 && result < 16) {
      return true;
    }
    bitCount = 6;
    if ((index + bitCount) > bits.getSize()) {
      return false;
    }

    result = readBitsAt(index, bitCount);

    return (result >= 16 && result < 63);
  }

  /**
   * Accepts the same ranges readByteChar decodes, checking at each width that enough bits remain
   * before reading.
   */
  private boolean isByteStart(int index) {
    int bitCount, result;
    bitCount = 5;
    if ((index + bitCount) > bits.getSize()) {
      return false;
    }
    result = readBitsAt(index, bitCount);
    if (result >= 5 && result < 16) {
      return true;
    }

    bitCount = 7;
    if ((index + bitCount) > bits.getSize()) {
      return false;
    }

    result = readBitsAt(index, bitCount);
    if (result >= 64 && result < 116) {
      return true;
    }
    bitCount = 8;
    if ((index + bitCount) > bits.getSize()) {
      return false;
    }

    result = readBitsAt(index, bitCount);

    return (result >= 232 && result < 253);
  }

  /**
   * Returns false at a 0000 prefix so the run ends and isMixedStart can latch. With fewer than 7
   * bits left it accepts only when at least 4 remain, which matches the short form in
   * readDigitsChunk.
   */
  private boolean isNumericStart(int index) {
    int i;
    int bitCount = 7;
    if ((index + bitCount) > bits.getSize()) {
      return (index+4) <= bits.getSize();
    }
    int endIndex = index + 3;
    for (i = index; i < endIndex; i++) {
      if (bits.get(i)) {
        return true;
      }
    }
    return bits.get(endIndex);
  }

  /**
   * An FNC1 character finishes the segment with the text so far. Otherwise a trailing 000 moves to
   * numeric mode and 00100 to byte mode, with the 5-bit skip clamped to the array end. If no
   * character was read and neither latch matches, the position stays put, and that stops
   * decodeSegments.
   */
  private SegmentResult decodeAlphanumeric() {
    DecodeResult info;
    CharResult cr;
    SegmentResult segment;
    while (isAlphanumericStart(bitSource.getPosition())) {
      cr = readAlphaChar(bitSource.getPosition());
      bitSource.setPosition(cr.getNewPosition());
      if (cr.isFNC1()) {
        info = new DecodeResult(bitSource.getPosition(), result.toString());
        segment = new SegmentResult(info, true);
        return segment;
      }
      result.append(cr.getValue());
    }

    if (hasEndMarker(bitSource.getPosition())) {
      bitSource.incrementPosition(3);
      bitSource.setNumeric();
    } else if (isAlphaStart(bitSource.getPosition())) {
      if (bitSource.getPosition()+5 < bits.getSize()) {
        bitSource.incrementPosition(5);
      } else {
        bitSource.setPosition(bits.getSize());
      }
      bitSource.setIsoIec646();
    }
    return new SegmentResult(false);
  }
  /**
   * A mode switch alone counts as progress, because the latch bits are consumed. The return value
   * is the last segment's decode result, which decodeSegment checks for null.
   */
  private DecodeResult decodeSegments() throws FormatException{
    SegmentResult segment = null;
    boolean finished = false;
    boolean isEnd = false;
    int start, end;
    // keep decoding while the position advances and no segment has finished
    do{
      start = bitSource.getPosition();
      if(bitSource.isAlpha()){
        segment = decodeAlphanumeric();
        finished = segment.isFinished();
      }else if(bitSource.isIsoIec646()){
        segment = decodeByteSegment();
        finished = segment.isFinished();
      } else{
        segment = decodeNumericSegment();
        finished = segment.isFinished();
      }
      end = bitSource.getPosition();
      isEnd = (start==end) || finished;
    }while (!isEnd);
    return segment.getDecodeResult();
  }
  /**
   * Byte-mode counterpart of decodeAlphanumeric, with the same FNC1 finish and 000 latch to
   * numeric, but 00100 here switches to alphanumeric mode.
   */
  private SegmentResult decodeByteSegment() throws FormatException {
    DecodeResult info;
    CharResult cr;
    SegmentResult segment;
    while (isByteStart(bitSource.getPosition())) {
      cr = readByteChar(bitSource.getPosition());
      bitSource.setPosition(cr.getNewPosition());
      if (cr.isFNC1()) {
        info = new DecodeResult(bitSource.getPosition(), result.toString());
        segment = new SegmentResult(info, true);
        return segment;
      }
      result.append(cr.getValue());
    }

    if (hasEndMarker(bitSource.getPosition())) {
      bitSource.incrementPosition(3);
      bitSource.setNumeric();
    } else if (isAlphaStart(bitSource.getPosition())) {
      if (bitSource.getPosition()+5 < bits.getSize()) {
        bitSource.incrementPosition(5);
      } else {
        bitSource.setPosition(bits.getSize());
      }
      bitSource.setAlpha();
    }
    return new SegmentResult(false);
  }

  /**
   * If the first digit is FNC1, the segment finishes and carries the second digit as a remaining
   * value unless it is FNC1 too. If only the second digit is FNC1, the first is appended before
   * finishing. After the run, four zero bits latch to alphanumeric mode.
   */
  private SegmentResult decodeNumericSegment()
      throws FormatException {
    DecodeResult info;
    SegmentResult segment;
    NumericPair numeric;
    while (isNumericStart(bitSource.getPosition())) {
      numeric = readDigitsChunk(bitSource.getPosition());
      bitSource.setPosition(numeric.getNewPosition());
      if (numeric.isFirstDigitFNC1()) {
        if (numeric.isSecondDigitFNC1()) {
          info = new DecodeResult(bitSource.getPosition(), result.toString());
          segment = new SegmentResult(info, true);
        } else {
          // The second digit is kept out of this segment's text and handed back, so decode can use
          // it to start the next segment.
          info = new DecodeResult(bitSource.getPosition(), result.toString(),numeric.getSecondDigit());
          segment = new SegmentResult(info, true);
        }

        return segment;
      }
      result.append(numeric.getFirstDigit());

      if (numeric.isSecondDigitFNC1()) {
        info = new DecodeResult(bitSource.getPosition(), result.toString());
        segment = new SegmentResult(info, true);
        return segment;
      }
      result.append(numeric.getSecondDigit());
    }

    if (isMixedStart(bitSource.getPosition())) {
      bitSource.setAlpha();
      bitSource.incrementPosition(4);
    }

    return new SegmentResult(false);
  }
  /**
   * Each segment's text passes through TextConverter, and any non-null result is appended to sb. A
   * remaining digit becomes the seed text of the next decodeSegment call. The return value is all
   * of sb, including anything it held before.
   */
  String decode(StringBuilder sb,int initPosition)
      throws NotFoundException, FormatException {
    String text = null;
    int i = initPosition;
    DecodeResult info;
    do{
      info = decodeSegment(i, text);
      text = info.getNewString();
      String str = TextConverter.parseFieldsInGeneralPurpose(text);
      if(str != null){
        sb.append(str);
      }
      if(info.isRemaining()){
        text = String.valueOf(info.getRemainingValue());
      }else{
        text = null;
      }
      // A segment that ends where it started means no more data; breaking here keeps the loop from
      // repeating forever.
      if(i!=info.getNewPosition()){
        i = info.getNewPosition();
      }else{
        break;
      }
    }while (true);
    return sb.toString();
  }

  /**
   * Seeding the cleared builder with tempBarcode puts a carried digit at the front of this
   * segment's text. The returned position is where parsing stopped, and any remaining value from a
   * finished segment is passed through.
   */
  DecodeResult decodeSegment(int initPosition,String tempBarcode) throws FormatException {

    result.setLength(0);

    if (tempBarcode != null){
      result.append(tempBarcode);
    }

    bitSource.setPosition(initPosition);

    DecodeResult info = decodeSegments();

    if (info != null && info.isRemaining()) {
      tempBarcode = result.toString();
      return new DecodeResult(bitSource.getPosition(), tempBarcode , info.getRemainingValue());
    }

    tempBarcode = result.toString();
    return new DecodeResult(bitSource.getPosition(), tempBarcode);
  }

  /**
   * Reads MSB first: bits 1,0,1 give 5. The caller keeps offset+length within the array, and
   * length must stay below 32.
   */
  static int readBits(BitArray bitArray,int offset, int length) {
    int result = 0;
    for (int i = 0; i < length; i++) {
      if (bitArray.get((offset+i))) {
        result |= 1 << (length - i - 1);
      }
    }
    return result;
  }

  int readBitsAt(int offset, int length) {
    return readBits(bits, offset, length);
  }
}
