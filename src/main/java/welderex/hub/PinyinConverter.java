/*
 * Converts Chinese characters to pinyin. For a single character, its offset picks one of three
 * table and bitmap pairs: the table byte gives the low 8 bits of an index into
 * PinyinTables.PINYIN, and a bitmap bit gives the ninth bit. Whole strings go through PinyinEngine
 * with the static trie, sources and tokenizer, which setConfig replaces together. addSource
 * rebuilds all three with the new source added.
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 汉字转拼音工具类。
 */
public final class PinyinConverter {

    static List<PinyinSource> sources;
    static Trie trie;
    static Tokenizer tokenizer;

    public static void addSource(PinyinSource source) {
        // Null or empty sources are ignored. Otherwise a builder is seeded with a copy of the
        // current sources, which may be null. withSource skips a source that is already present by
        // equals.
        if (source == null || source.getEntries() == null || source.getEntries().size() == 0) {
            return;
        }
        setConfig(new ConverterBuilder(sources).withSource(source));
    }

    /**
     * Bit index % 8 of bitmap byte index / 8 becomes bit 8 of the result. For example, index 19
     * tests bitmap[2] against BIT_MASKS[3]; if that bit is set, a table byte of 0x2A yields 0x12A
     * (298).
     */
    private static short readGlyphBit(byte[] bitmap, byte[] table, int index) {
        short value = (short) (0xFF & table[index]), mask;
        int inx = index / 8, off = index % 8;
        mask = (short) ((bitmap[inx] & PinyinTables.BIT_MASKS[off]) != 0 ? (1 << 8) : 0);
        return (short) (value | mask);
    }

    /**
     * The first BLOCK_SIZE offsets use the first block and the next BLOCK_SIZE use the second.
     * Anything beyond uses the third, less 2 * BLOCK_SIZE. isHanzi checks the range before calling
     * this.
     */
    private static int readPinyinIndex(char ch) {
        int offset = ch - PinyinTables.BLOCK_START;
        if (0 <= offset && offset < PinyinTables.BLOCK_SIZE) {
            return readGlyphBit(PinyinBlock4E00.bitmap, PinyinBlock4E00.table, offset);
        }
        if (PinyinTables.BLOCK_SIZE <= offset && offset < 2 * PinyinTables.BLOCK_SIZE) {
            offset -= PinyinTables.BLOCK_SIZE;
            return readGlyphBit(PinyinBlock6958.bitmap, PinyinBlock6958.table, offset);
        }
        offset -= 2 * PinyinTables.BLOCK_SIZE;
        return readGlyphBit(PinyinBlock84B0.bitmap, PinyinBlock84B0.table, offset);
    }

    /**
     * 全局配置拼音源以及分词管理器
     */
    public static void setConfig(ConverterBuilder builder) {
        if (builder == null) {
            sources = null;
            trie = null;
            tokenizer = null;
            return;
        }
        // A builder with no sources or no tokenizer leaves the current configuration unchanged.
        if (!builder.isValid()) {
            return;
        }
        // sources is an unmodifiable view of the builder's list, and the trie is built from that
        // same list.
        sources = Collections.unmodifiableList(builder.getSources());
        trie = TrieBuilder.build(builder.getSources());
        tokenizer = builder.getTokenizer();
    }

    /**
     * 将单个汉字转换为拼音，非汉字原样返回
     */
    public static String toPinyin(char ch) {
        String pinyin;
        if (!isHanzi(ch)) {
            pinyin = String.valueOf(ch);
        } else if (ch == '\u3007') {
            pinyin = "LING";
        } else {
            pinyin = PinyinTables.PINYIN[readPinyinIndex(ch)];
        }

        return pinyin;
    }

    private PinyinConverter() {
        super();
    }

    public static final class ConverterBuilder {
        List<PinyinSource> sourceList;
        Tokenizer tokenizer;

        public ConverterBuilder withSource(PinyinSource source) {
            if (source != null) {
                if (sourceList == null) {
                    sourceList = new ArrayList<>();
                    sourceList.add(source);
                } else if (!sourceList.contains(source)) {
                    sourceList.add(source);
                }
            }
            return this;
        }

        private ConverterBuilder(List<PinyinSource> sources) {
            if (sources != null) {
                sourceList = new ArrayList<>(sources);
            }
            tokenizer = new DefaultTokenizer();
        }

        List<PinyinSource> getSources() {
            return sourceList;
        }

        Tokenizer getTokenizer() {
            return tokenizer;
        }

        boolean isValid() {
            return getSources() != null && getTokenizer() != null;
        }
    }

    /**
     * A character in range counts only if its table index is nonzero. Characters with index 0 are
     * therefore returned unchanged by toPinyin.
     */
    public static boolean isHanzi(char ch) {
        // the CJK letters/words interval is [4E00,9FA5]
        return (0x4E00 <= ch && ch <= 0x9FA5 && readPinyinIndex(ch) > 0) || (0x3007 == ch);
    }

    /**
     * Starts with no sources, so isValid fails until withSource has been called.
     */
    public static ConverterBuilder builder() {
        return new ConverterBuilder(null);
    }

    /**
     * 中文转拼音
     */
    public static String convert(String input, String splitChar) {
        return PinyinEngine.translate(input, trie, sources, splitChar, tokenizer);
    }
}
