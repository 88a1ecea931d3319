/*
 * Holds one parsed dictionary entry as public fields with plain getters, plus helpers that read
 * parts of the default pronunciation. Every pronunciation helper goes through
 * getDefaultInsidePronounce, so they all return null together when the list is null or empty, or
 * when its first element is null or fails check. Only the first element is ever considered, so a
 * usable later pronunciation is never used. setData is a hook with an empty body, so on a plain
 * Definition the given text has no effect.
 */
package welderex.hub;

import cn.soldedor.dictionary.inside.Pronounce;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the local word dictionary, parsed by Gson from the JSON after the second tab of a
 * row (see LocalDigitDict). prev/next are the uwids of the neighbouring entries; parentId (or
 * orgUwid) names the entry a sub-entry belongs to.
 */
public class Definition implements Serializable {
    /**
     * The fields have no defaults; any key missing from the JSON leaves its field null, and
     * callers check for empty values before using them.
     */
    public String uwid;
    public String word;
    public String key;
    public String def;
    public String prev;
    public String next;
    public String parentId;
    public String orgUwid;
    /**
     * May be null or empty when the entry has no pronunciations; the helpers below handle both.
     */
    public List<Pronounce> pron;

    public String getUwid() {
        return uwid;
    }

    public String getWord() {
        return word;
    }

    public String getKey() {
        return key;
    }

    public String getDef() {
        return def;
    }

    public String getPrev() {
        return prev;
    }

    public String getNext() {
        return next;
    }

    public String getParentId() {
        return parentId;
    }

    public String getOrgUwid() {
        return orgUwid;
    }

    /**
     * The first pronunciation, or null when there is none or it is not usable.
     */
    public Pronounce getDefaultInsidePronounce() {
        if (pron == null || pron.isEmpty()) {
            return null;
        }
        Pronounce first = pron.get(0);
        // The first element alone decides: when it fails check, null is returned even if a later
        // pronunciation would pass.
        return first != null && first.check() ? first : null;
    }

    public String getDefaultScode() {
        // Each helper calls getDefaultInsidePronounce again, so the first element is checked once
        // per call.
        Pronounce p = getDefaultInsidePronounce();
        return p == null ? null : p.getScode();
    }

    public String getDefaultSymbol() {
        Pronounce p = getDefaultInsidePronounce();
        return p == null ? null : p.getSymbol();
    }

    public String getDefaultLang() {
        Pronounce p = getDefaultInsidePronounce();
        return p == null ? null : p.getLang();
    }

    public String getDefaultVersion() {
        Pronounce p = getDefaultInsidePronounce();
        return p == null ? null : p.getVersion();
    }

    public String getDefaultAw() {
        Pronounce p = getDefaultInsidePronounce();
        return p == null ? null : p.getAw();
    }

    /**
     * Subclasses that carry extra data take it from this text; the base entry keeps none.
     */
    public void setData(String data) {
    }
}
