/*
 * Holds a lesson id plus two UI flags, selected and expanded, both false at first. getType is not
 * stored; it is computed from the id on every call by LessonIndex.countUnderscores.
 */
package welderex.hub;

/**
 * A lesson (or unit) in the catalog, named by its underscore id path. Its type is its level: the
 * number of underscores in the id once the id prefix is removed.
 */
public class LessonRef {
    private final String id;
    private boolean selected = false;
    private boolean expanded = false;

    public LessonRef(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return LessonIndex.countUnderscores(id);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
