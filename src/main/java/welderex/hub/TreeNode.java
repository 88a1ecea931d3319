/*
 * A mutable node of the catalog tree. type and key are fixed at construction, setLabel derives the
 * display text and the source from one label, and the other fields are plain properties that the
 * tree builder fills in. A node counts as expandable only when two things hold: the hasChildren
 * flag is set and the children list is non-empty. Expansion state is stored here, and the code
 * that reads it is elsewhere.
 */
package welderex.hub;

import cn.telleto.android.digitize.insidedata.InsideData;

import java.util.List;

/**
 * A node of the lesson catalog tree (CatalogTree). A leaf's label is one item of a catalog list:
 * "&lt;text&gt;|&lt;uwid&gt;" or just "&lt;uwid-or-word&gt;"; the part after "|" (or the whole
 * label) is its source, which DataCache.resolve turns into the entry shown (data) and, for a
 * sub-entry, the entry it belongs to (target).
 */
public class TreeNode {
    private final int type;
    private final String key;
    private String text;
    private String value;
    private String source;
    private Object content;
    private InsideData data;
    private InsideData target;
    private LessonRef lesson;
    private List<TreeNode> children;
    private boolean hasChildren = false;
    private boolean expanded = false;
    private boolean visible = true;
    private boolean last = false;
    private boolean root = false;

    public TreeNode(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    /**
     * Sets the text and the source from a catalog list item.
     */
    public void setLabel(String label) {
        if (label == null) {
            text = null;
            source = null;
            return;
        }
        // The label is split on the first '|' only. "Cat|cat|x" gives text "Cat" and source
        // "cat|x", and "|abc" gives empty text. A label without '|' serves as both text and
        // source.
        int i = label.indexOf('|');
        if (i == -1) {
            text = label;
            source = label;
        } else {
            text = label.substring(0, i);
            source = label.substring(i + 1);
        }
    }

    public String getText() {
        return text;
    }

    /**
     * The name of the text resource that describes this node's text (text + "_desc").
     */
    public String getNextKey() {
        // For example, text "apple" gives "apple_desc". Null text gives null rather than
        // "null_desc".
        return text == null ? null : text + "_desc";
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSource() {
        return source;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public InsideData getData() {
        return data;
    }

    public void setData(InsideData data) {
        this.data = data;
    }

    public InsideData getTarget() {
        return target;
    }

    public void setTarget(InsideData target) {
        this.target = target;
    }

    public void setLesson(LessonRef lesson) {
        this.lesson = lesson;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /**
     * True when the node was given children and holds at least one.
     */
    public boolean isExpandable() {
        // The flag alone is not enough: a node marked hasChildren whose list is null or empty is
        // not expandable.
        return hasChildren && children != null && !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }
}
