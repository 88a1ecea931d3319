/*
 * Two lookup arrays that PinyinTables.fillBlock fills once, when the class is first used.
 */
package welderex.hub;

/**
 * Pinyin indexes of U+4E00 to U+6957 (see PinyinTables).
 */
final class PinyinBlock4E00 {
    /**
     * One bit for each code point of the block; table has one byte each.
     */
    static final byte[] bitmap = new byte[PinyinTables.BLOCK_SIZE / 8];
    static final byte[] table = new byte[PinyinTables.BLOCK_SIZE];

    static {
        // Block index 0, so its start is BLOCK_START itself.
        PinyinTables.fillBlock(PinyinTables.BLOCK_START + 0 * PinyinTables.BLOCK_SIZE, bitmap, table);
    }

    private PinyinBlock4E00() {
    }
}
