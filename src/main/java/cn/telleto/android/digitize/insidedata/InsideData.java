/*
 * Holds one dictionary entry's fields on top of Definition and derives default pronunciation
 * values from the inherited pron list. Every getDefault* method goes through
 * getDefaultInsidePronounce, so they all return null together when the list is empty or its first
 * item fails its own check. getSymbol joins the symbols of all pronunciations with commas.
 * getFanyi reads the nested info object and falls back to an empty string.
 */
package cn.telleto.android.digitize.insidedata;

import cn.soldedor.dictionary.inside.Pronounce;

import welderex.hub.Definition;
import welderex.hub.StringUtils;

import java.io.Serializable;
import java.util.List;

public class InsideData extends Definition implements Serializable {
    public String autoUwid;
    public String from;
    public String pos;
    public InsideInfo info;

    public List<String> polyph;
    public List<String> polyUwid;

    /**
     * Position value starting at 0; nothing in this class changes it.
     */
    public int index = 0;
    public String pinyinKey;
    public String aDef;

    public String type;
    public String hanzi;

    public String mDef;
    public String aExam;

    /**
     * Inner (non-static) holder for translation text; only getFanyi reads it.
     */
    public class InsideInfo {
        String fanyi;
    }

    public InsideData() {
        polyph = null;

    }

    /**
     * 获取第一个发音，不可用时返回null
     */
    @Override
    public Pronounce getDefaultInsidePronounce() {
        // Only the first pronunciation is considered; later entries are never used as a fallback
        // when it fails.
        Pronounce defaultAk = null;
        if (!StringUtils.isEmptyList(pron)) {
            defaultAk = pron.get(0);
        }

        // A null first element comes back as null, and a non-null one is returned only if its own
        // check() passes.
        return defaultAk == null || defaultAk.check() ? defaultAk : null;
    }

    @Override
    public String getDefaultAw() {
        Pronounce pronounce = getDefaultInsidePronounce();
        return pronounce == null ? null : pronounce.getAw();
    }

    @Override
    public String getDefaultLang() {
        Pronounce pronounce = getDefaultInsidePronounce();
        return pronounce == null ? null : pronounce.getLang();
    }

    @Override
    public String getDefaultSymbol() {
        Pronounce pronounce = getDefaultInsidePronounce();
        return pronounce == null ? null : pronounce.getSymbol();
    }

    @Override
    public String getDefaultScode() {
        Pronounce pronounce = getDefaultInsidePronounce();
        return pronounce == null ? null : pronounce.getScode();
    }

    @Override
    public String getDefaultVersion() {
        Pronounce pronounce = getDefaultInsidePronounce();
        return pronounce == null ? null : pronounce.getVersion();
    }

    @Override
    public void setData(String data) {
    }

    /**
     * Returns "" rather than null when info is missing or its fanyi is null, so callers can append
     * it directly.
     */
    public String getFanyi() {
        String f = "";
        if (info != null) {
            String fanyi = info.fanyi;
            if (fanyi != null)
                f = fanyi;
        }
        return f;
    }

    public String getSymbol() {
        //拼接音标
        StringBuilder output = new StringBuilder();
        if (!StringUtils.isEmptyList(pron)) {
            int pronCount = pron.size(); //音标个数
            // Example: pronunciations with symbols "a" and "b" give "a,b"; a null or empty list
            // gives "".
            for (int i = 0; i < pronCount; i++) {
                output.append(pron.get(i).getSymbol());
                // The comma is skipped after the last symbol, so the result has no trailing
                // separator.
                if (i != pronCount - 1) {
                    output.append(",");
                }
            }
        }
        return output.toString();
    }

    /**
     * 释义项是否可用
     *
     * @return
     */
    public boolean check() {
        // Both inherited fields uwid and word must be non-empty for the entry to count as usable.
        return !StringUtils.isEmpty(uwid) && !StringUtils.isEmpty(word);
    }

    public String getAutoUwid() {
        return autoUwid;
    }

    public String getHanzi() {
        return hanzi;
    }

    public String getPos() {
        return pos;
    }

    public List<Pronounce> getPronounceList() {
        return pron;
    }

    public void setAutoUwid(String autoUwid) {
        this.autoUwid = autoUwid;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }


    public String getaDef() {
        return aDef;
    }

    public void setaDef(String aDef) {
        this.aDef = aDef;
    }

    public String getaExam() {
        return aExam;
    }

    public void setaExam(String aExam) {
        this.aExam = aExam;
    }
}
