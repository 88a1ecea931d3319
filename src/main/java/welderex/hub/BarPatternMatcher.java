/*
 * Turns the eight measured bar and space widths of a PDF417 codeword into its symbol bit pattern.
 * decodeWidths first rescales the widths into 17 whole modules with computeModules and packs them
 * into bits. It accepts that result only when PDF417Common.getCodeword recognizes it. Otherwise
 * nearestPattern compares the normalized widths against PATTERNS and returns the closest table
 * entry; PATTERNS is built once in the static block from PDF417Common.SYMBOL_TABLE.
 */
package welderex.hub;

import com.google.zxing.pdf417.PDF417Common;
import com.google.zxing.common.detector.MathUtils;

/**
 * Matches bar widths against the codeword patterns.
 */

final class BarPatternMatcher
{

    /**
     * One row per code in PDF417Common.SYMBOL_TABLE: 8 run widths, each divided by the 17
     * modules of a codeword, so a row sums to 1.
     */
    private static final float[][] PATTERNS;


    /**
     * Reads each symbol's bits from the least significant end and counts runs of equal bits; each
     * run is one bar or space. Runs are stored from the last slot backwards, so slot 0 holds the
     * most significant run. Example: a symbol whose low bits are ...11000 gives a last slot of
     * 3/17 for the three zeros and a slot before it of 2/17 for the two ones.
     */
    static
    {
        PATTERNS = new float[PDF417Common.SYMBOL_TABLE.length][PDF417Common.BARS_IN_MODULE];

        for(int i = 0; i < PDF417Common.SYMBOL_TABLE.length; i += 1)
        {
            int pattern = PDF417Common.SYMBOL_TABLE[i];
            int currentBit = pattern & 1;

            for(int j = 0; j < PDF417Common.BARS_IN_MODULE; j += 1)
            {
                float size = 0.0F;

                //统计连续相同位的个数
                while((pattern & 1) == currentBit)
                {
                    size += 1.0F;
                    pattern >>= 1;
                }

                // The bit that ended the run becomes the value of the next run; it is read after
                // the shifts, so the next pass counts the opposite bit.
                currentBit = pattern & 1;
                PATTERNS[i][PDF417Common.BARS_IN_MODULE - j - 1] = size / PDF417Common.MODULES_IN_CODEWORD;
            }
        }
    }

    /**
     * Appends widths[k] bits per element, most significant first: ones for even positions (bars)
     * and zeros for odd positions (spaces). Example: {2, 1, 3} gives 110111 = 55. A zero width
     * adds no bits, an empty array gives 0, and the long is cut to int on return.
     */
    private static int packWidths(int[] widths)
    {
        long pattern = 0L;
        int element = 0;
        
        while(element < widths.length)
        {
            int width = 0;
            
            while(true)
            {
                if(width >= widths[element])
                {
                    element += 1;
                    break;
                }

                pattern <<= 1;

                if(element % 2 == 0)
                {
                    pattern |= 1L;
                }
                
                width += 1;
            }
        }

        return (int) pattern;
    }

    /**
     * Scales counters to fractions of their total and returns the SYMBOL_TABLE entry whose
     * PATTERNS row has the smallest sum of squared differences. It returns -1 only when no row
     * scores below Float.MAX_VALUE.
     */
    private static int nearestPattern(int[] counters)
    {
        float[] normalized = new float[PDF417Common.BARS_IN_MODULE];
        int total = MathUtils.sum(counters);

        // With a total of 0 or 1 the normalized array stays all zero, so every row is compared
        // against zeros.
        if(total > 1)
        {
            for(int i = 0; i < PDF417Common.BARS_IN_MODULE; i++)
            {
                normalized[i] = (float) counters[i] / (float) total;
            }
        }

        float bestMatchVariance = Float.MAX_VALUE;
        int bestMatch = -1;

        for(int j = 0; j < PATTERNS.length; j++)
        {
            float variance = 0;
            float[] pattern = PATTERNS[j];

            for(int i = 0; i < PDF417Common.BARS_IN_MODULE; i++)
            {
                float fc = pattern[i];
                float fp = normalized[i];
                variance += (fc - fp) * (fc - fp);

                // Stops summing a row once it can no longer beat the best score; the partial sum
                // is then not below bestMatchVariance, so the check below rejects the row.
                if(variance >= bestMatchVariance)
                {
                    break;
                }
            }

            // The strict comparison keeps the earlier row when two rows tie.
            if(variance < bestMatchVariance)
            {
                bestMatchVariance = variance;
                bestMatch = PDF417Common.SYMBOL_TABLE[j];
            }
        }

        return bestMatch;
    }
    
    /**
     * On a hit this returns the packed bit pattern itself, not the codeword number; it returns -1
     * when PDF417Common.getCodeword does not recognize the pattern.
     */
    private static int decodeExact(int[] data)
    {
        int packed = packWidths(data);

        if(PDF417Common.getCodeword(packed) == -1)
        {
            return -1;
        }
        else
        {
            return packed;
        }
    }

    /**
     * The exact lookup on the rounded module counts runs first. The nearest-pattern search runs
     * only when that misses, and it works on the raw counters rather than the modules.
     */
    static int decodeWidths(int[] counters)
    {
        int[] modules = computeModules(counters);
        int decodedValue = decodeExact(modules);

        if(decodedValue != -1)
        {
            return decodedValue;
        }
        else
        {
            return nearestPattern(counters);
        }
    }

    /**
     * Samples the bar sequence at the centre of each of the 17 modules, at (i + 0.5) * total / 17,
     * and counts which element each sample falls in. The current element is left once its right
     * edge, accWidth plus its width, lies at or before the sample. Example: counters {3, 2, 2, 2,
     * 2, 2, 2, 2} with total 17 keep samples 0.5, 1.5 and 2.5 in element 0 (edge 3), and sample
     * 3.5 moves to element 1. The result is modules {3, 2, 2, 2, 2, 2, 2, 2}.
     */
    private static int[] computeModules(int[] counters)
    {
        float total = MathUtils.sum(counters);
        int[] modules = new int[PDF417Common.BARS_IN_MODULE];
        int accWidth = 0;

        for(int i = 0, accMods = 0; i < PDF417Common.MODULES_IN_CODEWORD; i++)
        {
            float left = total / (PDF417Common.MODULES_IN_CODEWORD * 2);
            float threshold = i * total / PDF417Common.MODULES_IN_CODEWORD;

            // At most one element is advanced per sample, and the sample is then counted in the
            // element reached.
            if(counters[accMods] + accWidth <= left + threshold)
            {
                accWidth += counters[accMods];
                accMods++;
            }

            modules[accMods]++;
        }

        return modules;
    }

    /**
     * All members are static; the private constructor blocks instances.
     */
    private BarPatternMatcher()
    {

    }
}
