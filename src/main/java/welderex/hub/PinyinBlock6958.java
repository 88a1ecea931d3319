/*
 * The same pair of arrays as the first block, for block index 1, filled once on first use.
 */
package welderex.hub;

/**
 * Pinyin indexes of U+6958 to U+84AF (see PinyinTables).
 */
final class PinyinBlock6958 {
    static final byte[] bitmap = new byte[PinyinTables.BLOCK_SIZE / 8];
    static final byte[] table = new byte[PinyinTables.BLOCK_SIZE];

    static {
        // Starts one BLOCK_SIZE after BLOCK_START, where the previous block ends.
        PinyinTables.fillBlock(PinyinTables.BLOCK_START + 1 * PinyinTables.BLOCK_SIZE, bitmap, table);
    }

    private PinyinBlock6958() {
    }
}
