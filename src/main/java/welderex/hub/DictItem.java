/*
 * Holds one dictionary entry: its key, display name, ordering fields, flag, type, a linked
 * Definition and a uwid. parse builds an item from a tab-separated line but fills in only the
 * uwid, so every other field comes through the setters. getType normalises the stored type the
 * first time it is read.
 */
package welderex.hub;

public class DictItem {
    private static final String TAG = "DictItem";
    public String key;
    private String name;
    private int sequence;
    /**
     * Null by default, and isValid treats a null flag the same as any value other than "0".
     */
    protected String flag = null;
    private boolean hidden = false;
    /**
     * Optional. getDefinitionText returns null until setEntry supplies a Definition.
     */
    protected Definition entry = null;
    protected String uwid = null;
    private String sortKey = null;
    private String exampleText = null;
    private String tag = null;
    protected String type = null;

    /**
     * The input needs at least two tabs, and the text between the first two becomes the
     * uwid. "a\tbk\tc" gives "bk", while "a\t\tc" leaves it null. Fewer than two tabs, or
     * a null input (the NullPointerException is caught), gives null.
     */
    public static DictItem parse(String str) {
        try {
            int i = str.indexOf('\t');
            // When there is no tab, i is -1 and this search starts at index 0. The i == -1 check
            // below still rejects that case.
            int j = str.indexOf('\t', i + 1);
            if (j == -1 || i == -1) {
                return null;
            }
            DictItem item = new DictItem();
            // Adjacent tabs make j - i equal to 1, so the uwid stays null.
            if (j - i > 1) {
                item.setUwid(str.substring(i + 1, j));
            }
            return item;
        } catch (Exception e) {
            // Any exception is logged and turned into a null result instead of being propagated.
            Logger.error(TAG, e);
            return null;
        }
    }

    public boolean isValid() {
        // An item is invalid only when its flag is "0" and its uwid is empty.
        return !"0".equals(this.flag) || !StringUtils.isEmpty(this.uwid);
    }

    public String getDefinitionText() {
        if (this.entry != null) {
            return this.entry.getDef();
        }
        return null;
    }

    public String getType() {
        // The field itself is rewritten: a value StringUtils.isEmpty accepts, or "1", is stored
        // back as "word". After setType("1"), getType() returns "word" from then on.
        if (StringUtils.isEmpty(this.type) || "1".equals(this.type)) {
            this.type = "word";
        }
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public int getSequence() {
        return this.sequence;
    }

    public Definition getEntry() {
        return this.entry;
    }

    public String getExampleText() {
        return this.exampleText;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getUwid() {
        return this.uwid;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSortKey(String str) {
        this.sortKey = str;
    }

    public void setSequence(int i) {
        this.sequence = i;
    }

    public void setEntry(Definition definition) {
        this.entry = definition;
    }

    public void setFlag(String str) {
        this.flag = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUwid(String str) {
        this.uwid = str;
    }

    public void setTag(String str) {
        this.tag = str;
    }
}
