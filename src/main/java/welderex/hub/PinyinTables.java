/*
 * Builds each PinyinBlock's index arrays from one text list. fillBlock parses CHAR_PINYIN, keeps
 * only the characters inside the given block, and stores each one's position in PINYIN as a 9-bit
 * index split between table and bitmap. Each block calls fillBlock from its static initializer,
 * passing its own start code point.
 */
package welderex.hub;

/**
 * Tables of PinyinConverter. PINYIN lists the toneless syllables (upper case); index 0 means "no
 * pinyin". A character's syllable index is 9 bits: its low 8 bits in a PinyinBlock's table and bit
 * 8 in the block's bitmap (bit i%8 of byte i/8, masked with BIT_MASKS). The blocks cover U+4E00 on
 * in three runs of 7000 characters (PinyinBlock4E00, PinyinBlock6958, PinyinBlock84B0).
 * <p>
 * The characters filled in are those of the bundled dictionary (assets/ciku), each with the
 * syllable of its first reading; other characters have no pinyin here.
 */
public final class PinyinTables {

    /**
     * Entry i selects bit i of a byte, so offset % 8 picks the bit within a bitmap byte.
     */
    public static final byte[] BIT_MASKS = {
            0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80
    };

    /**
     * A syllable's array position is its stored index, so reordering entries changes every stored
     * value. Entry 0 is the empty string, reserved for "no pinyin".
     */
    public static final String[] PINYIN = {
            "", "AI", "DA", "DI", "FA", "FEI", "GUO", "HAI", "HAO", "HUO",
            "JIA", "KA", "MA", "NI", "REN", "RI", "SHA", "SHAN", "SHANG", "SHENG",
            "SHU", "SHUI", "TA", "TIAN", "WEN", "WO", "XIA", "XIAO", "XIN", "XING",
            "XUE", "YI", "YUE", "ZHONG", "ZI",
    };

    /** "&lt;character&gt;&lt;SYLLABLE&gt;" items separated by spaces. */
    static final String CHAR_PINYIN = ""
            + "一YI 上SHANG 下XIA 中ZHONG 书SHU 人REN 他TA 你NI "
            + "发FA 吗MA 咖KA 啡FEI 国GUO 地DI 大DA 天TIAN "
            + "好HAO 妈MA 字ZI 学XUE 家JIA 小XIAO 山SHAN 心XIN "
            + "意YI 我WO 文WEN 日RI 月YUE 校XIAO 水SHUI 沙SHA "
            + "海HAI 火HUO 爱AI 生SHENG 行XING 马MA 骂MA 麻MA ";

    /**
     * Block k starts at BLOCK_START + k * BLOCK_SIZE.
     */
    static final int BLOCK_START = 0x4E00;
    static final int BLOCK_SIZE = 7000;

    private PinyinTables() {
    }

    /**
     * Fills the table and bitmap of the block that starts at blockStart (a code point).
     */
    static void fillBlock(int blockStart, byte[] bitmap, byte[] table) {
        // Pieces shorter than two characters, such as the empty strings that doubled spaces
        // produce, are skipped below.
        for (String item : CHAR_PINYIN.trim().split(" ")) {
            if (item.length() < 2) {
                continue;
            }
            // The offset is relative to this block; characters below it or at table.length and
            // beyond belong to another block and are ignored here.
            int offset = item.charAt(0) - blockStart;
            if (offset < 0 || offset >= table.length) {
                continue;
            }
            int index = indexOf(item.substring(1));
            // An unknown syllable (-1) is never stored, so the character keeps index 0, "no
            // pinyin".
            if (index <= 0) {
                continue;
            }
            // The low 8 bits go into table as a signed byte, so readers must mask them back with
            // 0xFF. With at most 35 syllables in PINYIN, bit 8 is never set by this list.
            table[offset] = (byte) (index & 0xFF);
            if ((index & 0x100) != 0) {
                // Example: offset 13 sets mask 0x20 (bit 5) in bitmap byte 1.
                bitmap[offset / 8] |= BIT_MASKS[offset % 8];
            }
        }
    }

    /**
     * The search starts at 1, so the empty entry 0 can never match, and it returns -1 when the
     * syllable is absent.
     */
    private static int indexOf(String syllable) {
        for (int i = 1; i < PINYIN.length; i++) {
            if (PINYIN[i].equals(syllable)) {
                return i;
            }
        }
        return -1;
    }
}
