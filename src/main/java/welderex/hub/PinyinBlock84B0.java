/*
 * The third 7000-character run of pinyin indexes; its static initializer fills both arrays once,
 * when the class is first used.
 */
package welderex.hub;

/**
 * Pinyin indexes of U+84B0 to U+A007 (see PinyinTables).
 */
final class PinyinBlock84B0 {
    static final byte[] bitmap = new byte[PinyinTables.BLOCK_SIZE / 8];
    static final byte[] table = new byte[PinyinTables.BLOCK_SIZE];

    static {
        // With 7000 characters per block, this start is 0x4E00 + 14000 = 0x84B0.
        PinyinTables.fillBlock(PinyinTables.BLOCK_START + 2 * PinyinTables.BLOCK_SIZE, bitmap, table);
    }

    private PinyinBlock84B0() {
    }
}
