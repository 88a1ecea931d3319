/*
 * Builds a browsable lesson catalog for an active key. setKey takes candidate keys from
 * LessonIndex.filterByPrefix, and selectItem expands or collapses lessons inside one flat list of
 * LessonRef rows. selectAt then turns the chosen lesson into TreeNode leaves and group nodes read
 * through DataCache. Separately, setCategories fills a per-category cache of CategoryEntry rows,
 * which getChildren returns and loadEntries turns into WordNode lists. The lists items, flatItems
 * and expandedItems and the fields index and expandedIndex are shared state changed by selection
 * and toggling, so positions handed out earlier go stale after any expand or collapse.
 */
package welderex.hub;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogTree {

    /**
     * Active catalog key; its LessonIndex type level decides which lessons are leaf rows in
     * selectItem and selectAt, and how getExpandedItem reads nodes.
     */
    private String key = null;
    /**
     * Full key list, fetched from DataCache on the first setKey call and reused for every later
     * key.
     */
    private List<String> keyList = null;
    /**
     * Keys found for the active key; filterPrefix and the child lookups in selectItem search only
     * this list.
     */
    private List<String> candidates = null;
    /**
     * Candidate lists per key; only non-empty results are stored, so an empty lookup is retried on
     * the next load.
     */
    private Map<String, List<String>> cacheMap = new HashMap<String, List<String>>();
    /**
     * Visible lesson rows; the children of an expanded lesson sit right after it and are removed
     * again on collapse.
     */
    private List<LessonRef> items = null;
    /**
     * Position in items of the currently expanded lesson, or -1 when none is expanded.
     */
    private int index = -1;
    /**
     * Position in flatItems of the group opened by toggleExpand, or -1.
     */
    private int expandedIndex = -1;
    /**
     * Nodes for the selected lesson; toggleExpand splices a group's children in after that group.
     */
    private List<TreeNode> flatItems = null;
    /**
     * Group nodes built by buildChildren and read by getExpandedItem.
     */
    private List<TreeNode> expandedItems = null;
    private Listener listener = null;

    public interface Listener {void onItemSelected(TreeNode item);}

    /**
     * Category entries keyed by raw category name, filled by loadCatalog.
     */
    private Map<String, List<CategoryEntry>> cache = new HashMap<>();
    private String[] categories;

    /**
     * Drops from items every row whose id matches an id in removed, then refills the same list
     * object, so the items reference stays the same; selectItem uses this to collapse a lesson by
     * removing its child rows.
     */
    private void removeDuplicates(List<LessonRef> removed) {
        List<LessonRef> temp = new ArrayList<>();

        if (!StringUtils.isEmptyList(items)) {
            for (LessonRef item : items) {
                if (!containsItem(item, removed)) {
                    temp.add(item);
                }
            }
        }

        items.clear();
        items.addAll(temp);
    }

    /**
     * Selects every row whose id equals the id at index and deselects the rest, so a row repeated
     * under several parents is highlighted in each place.
     */
    private void markSelected(int index) {
        LessonRef item = items.get(index);

        for (LessonRef lesson : items) {
            if (item.getId().equals(lesson.getId())) {
                lesson.setSelected(true);
            } else {
                lesson.setSelected(false);
            }
        }
    }

    /**
     * Reads the entries stored at the node's value path and attaches them as leaf children that
     * share the parent's value and lesson; with three entries only the third gets setLast(true).
     * When nothing is read, the node is returned untouched.
     */
    private TreeNode expandNode(TreeNode item, LessonRef lesson) {
        List<String> children = readPairs(item.getValue());
        if (!StringUtils.isEmptyList(children)) {
            List<TreeNode> items = new ArrayList<>();
            for (int index = 0; index < children.size(); index++) {
                TreeNode node = new TreeNode(CommonConstants.DEFAULT_TYPE, key);
                node.setLabel(children.get(index));
                node.setHasChildren(false);
                node.setVisible(true);
                node.setLesson(lesson);
                node.setValue(item.getValue());
                node.setLast(index == children.size() - 1 ? true : false);
                items.add(node);
            }

            item.setHasChildren(true);
            item.setChildren(items);
            return item;
        } else {
            return item;
        }
    }

    /**
     * Expands each node in flatItems in place. With merge, each node is also resolved, and the
     * whole flatItems list becomes the children of one new root node that takes its type and value
     * from the first node. Without merge, only nodes that turn out expandable are resolved and
     * appended one by one. The merge path needs expandedItems to exist already, which selectAt
     * ensures before calling.
     */
    private void buildChildren(LessonRef lesson, boolean merge) {
        if (!StringUtils.isEmptyList(flatItems)) {
            if (merge) {
                for (int index = 0; index < flatItems.size(); index++) {
                    flatItems.set(index, expandNode(flatItems.get(index), lesson));
                    flatItems.set(index, resolveItem(flatItems.get(index)));
                }

                // The root holds the flatItems list object itself, so later inserts into flatItems
                // by toggleExpand also show up among its children.
                TreeNode item = new TreeNode(flatItems.get(0).getType(), key);
                item.setRoot(true);
                item.setHasChildren(true);
                item.setChildren(flatItems);
                item.setValue(flatItems.get(0).getValue());
                expandedItems.add(item);
            } else {

                for (int index = 0; index < flatItems.size(); index++) {
                    flatItems.set(index, expandNode(flatItems.get(index), lesson));
                    if (flatItems.get(index).isExpandable()) {
                        if (StringUtils.isEmptyList(expandedItems)) {
                            expandedItems = new ArrayList<>();
                        }

                        // The resolved node goes to expandedItems, while flatItems keeps the node
                        // returned by expandNode.
                        TreeNode temp = resolveItem(flatItems.get(index));
                        expandedItems.add(temp);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds cache for every name in categories, listing entries in sorted key order and tagging
     * each category's entries with LessonIndex.buildKey of its name.
     */
    private void loadCatalog() {
        JSONObject object = LessonIndex.readIndexStructure();
        for (String str : categories) {
            JSONObject cat = JsonUtil.getObject(object, str);
            int type = LessonIndex.getTypeIndex(str);
            List<String> keys = JsonUtil.keyList(cat);
            Collections.sort(keys);
            List<CategoryEntry> cacheList = new LinkedList<>();
            String key = LessonIndex.buildKey(str);
            /*
             * type 2: each value is a nested object or array whose entries become sub-entries
             * of a two-level CategoryEntry; otherwise the value is stored directly.
             */
            for (String name : keys) {
                String value = JsonUtil.getStringOrEmpty(cat, name);
                if (type == 2) {
                    List<CategoryEntry> subEntries = new ArrayList<>();

                    // An object value maps each sub-name to its own string value.
                    if (JsonUtil.isJsonObjectString(value)) {
                        JSONObject obj = JsonUtil.parseObject(value);
                        if (obj != null) {
                            List<String> subKeys = JsonUtil.keyList(obj);
                            Collections.sort(subKeys);
                            for (String subName : subKeys) {
                                subEntries.add(new CategoryEntry(key + "_" + name, subName, JsonUtil.getStringOrEmpty(obj, subName), null));
                            }
                        }
                    } else {
                        // Any other value is read as an array of sub-names that carry no value of
                        // their own.
                        JSONArray arr = JsonUtil.parseArray(value);
                        if (JsonUtil.hasItems(arr)) {
                            List<String> subKeys = JsonUtil.toStringList(arr);
                            Collections.sort(subKeys);
                            for (String subName : subKeys) {
                                subEntries.add(new CategoryEntry(key + "_" + name, subName, null, null));
                            }
                        }

                    }
                    cacheList.add(new CategoryEntry(key, name, null, subEntries));
                } else {
                    cacheList.add(new CategoryEntry(key, name, value, null));
                }
            }

            // Stored under the raw category name, which is the key getChildren looks up.
            cache.put(str, cacheList);
        }

    }

    /**
     * Asks DataCache to resolve a node only when it has a non-empty source and no content yet;
     * otherwise the same node comes back without any call.
     */
    private TreeNode resolveItem(TreeNode item) {
        if (item != null && item.getContent() == null && !StringUtils.isEmpty(item.getSource())) {
            return DataCache.getInstance().resolve(item, item.getSource());
        }
        return item;
    }

    /**
     * The values returned by resolveItem are not stored, so the list holds the same node objects
     * it was given.
     */
    public List<TreeNode> resolveAll(List<TreeNode> nodes) {
        if (!StringUtils.isEmptyList(nodes)) {
            for (TreeNode node : nodes) resolveItem(node);
        }
        return nodes;
    }

    /**
     * Matches by id rather than object identity; a null or empty removed list matches nothing.
     */
    private boolean containsItem(LessonRef item, List<LessonRef> removed) {
        if (!StringUtils.isEmptyList(removed)) {
            for (LessonRef lesson : removed) {
                if (lesson.getId().equals(item.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the candidates that start with value, or only value itself when it appears exactly.
     * For candidates abc, ab, abd and value ab, abc is added first, then the exact ab clears the
     * list and stops the scan, giving just ab. Returns null for an empty value or when there are
     * no candidates.
     */
    private List<String> filterPrefix(String value) {
        if (StringUtils.isEmpty(value)) return null;

        List<String> filtered = null;

        if (!StringUtils.isEmptyList(candidates)) {
            filtered = new ArrayList<>();
            for (int index = 0; index < candidates.size(); index++) {
                String item = candidates.get(index);

                if (!StringUtils.isEmpty(item)) {
                    if (item.equals(value)) {
                        filtered.clear();
                        filtered.add(item);
                        break;
                    } else {
                        if (item.startsWith(value)) {
                            filtered.add(item);
                        }
                    }
                }
            }
        }

        return filtered;
    }

    /**
     * Null when DataCache returns no bytes for the path; otherwise the list parsed by
     * ByteListParser.
     */
    private List<String> readPairs(String path) {
        byte[] buffer = DataCache.getInstance().readBytes(path, DictPaths.getDefaultPath());
        List<String> pairs = null;
        if (buffer != null) {
            pairs = ByteListParser.parse(buffer);
        }

        return pairs;
    }

    private void ensureItems() {
        if (StringUtils.isEmptyList(items)) {
            if (!StringUtils.isEmptyList(items)) {
                List<LessonRef> container = new ArrayList<>();
                items = container;
                container.addAll(items);
            }
        }
    }

    private void loadItems() {
        // Runs only while items is empty, so a loaded list survives later setKey calls unless it
        // was cleared first.
        if (StringUtils.isEmptyList(items)) {
            if (cacheMap.containsKey(key)) {
                candidates = cacheMap.get(key);
            } else {
                candidates = LessonIndex.filterByPrefix(keyList, key);
                if (!StringUtils.isEmptyList(candidates)) {
                    cacheMap.put(key, candidates);
                }
            }

            if (!StringUtils.isEmptyList(candidates)) {
                // When no candidates are found, items keeps its previous empty or null value.
                items = LessonIndex.getChildItems(candidates, LessonIndex.buildKey(key));
            }


        }
    }

    /**
     * Marks the lesson at index as selected and rebuilds flatItems and expandedItems from the
     * candidates matched by its id. Returns the row selectItem should select next, or -1.
     */
    private int selectAt(int index) {
        markSelected(index);

        LessonRef item = items.get(index);

        List<String> filtered = filterPrefix(item.getId());
        // Both lists are created together on first use and emptied on every later call, which also
        // drops any group children that toggleExpand had spliced in.
        if (StringUtils.isEmptyList(flatItems)) {
            flatItems = new ArrayList<>();
            expandedItems = new ArrayList<>();
        }

        flatItems.clear();
        expandedItems.clear();
        expandedIndex = -1;

        int replacement = -1;
        // a single match: its entries are listed directly as leaves
        if (filtered.size() == 1) {
            String path = filtered.get(0);
            List<String> pairs = readPairs(path);

            if (!StringUtils.isEmptyList(pairs)) {
                for (String child : pairs) {
                    TreeNode node = new TreeNode(CommonConstants.DEFAULT_TYPE, key);
                    node.setValue(path);
                    node.setLabel(child);
                    node.setHasChildren(false);
                    node.setLesson(item);
                    flatItems.add(node);
                }

                buildChildren(item, true);
            }
        } else {
            // With several matches, the row after this one is queued so that selectItem moves on
            // to it; selecting row 3 returns 4.
            replacement = index + 1;
            for (String path : filtered) {
                TreeNode node = new TreeNode(CommonConstants.DEFAULT_TYPE, key);
                node.setValue(path);
                flatItems.add(node);
            }

            buildChildren(item, false);
        }

        // items at the key's own type level do not cascade to the next item
        if (item.getType() == LessonIndex.getTypeIndex(key)) {
            replacement = -1;
        }

        return replacement;
    }

    /**
     * Returns the loaded item at the given index, or null for invalid/empty slots.
     */
    public LessonRef getItem(int index) {
        if (index < 0 || index >= getItemCount()) return null;
        return items.get(index);
    }

    /**
     * Returns the number of loaded items.
     */
    public int getItemCount() {
        return !StringUtils.isEmptyList(items) ? items.size() : 0;
    }

    /**
     * Returns the category entry list for the given top-level category key.
     */
    public List<CategoryEntry> getChildren(String key) {
        if (cache != null && cache.containsKey(key)) {
            return cache.get(key);
        }
        return null;
    }

    /**
     * Returns the flattened node at the given position, or null if out of range.
     */
    public TreeNode getFlatItem(int index) {
        TreeNode item = null;

        if (index >= 0 && index < getFlatCount()) {
            item = flatItems.get(index);
            // The value returned by resolveItem is discarded, and the stored node is returned.
            resolveItem(item);
        }

        return item;
    }

    /**
     * Returns the number of flattened nodes (leaves + expandable group headers).
     */
    public int getFlatCount() {
        return !StringUtils.isEmptyList(flatItems) ? flatItems.size() : 0;
    }

    /**
     * Loads word nodes for a category entry. Entries without a ref list their words
     * directly; entries with an array ref yield one group node per sub-name.
     *
     * @param entry a category entry from getChildren()
     * @return list of word nodes, empty if none found
     */
    public List<WordNode> loadEntries(CategoryEntry entry) {
        List<WordNode> nodes = new LinkedList<>();
        String ref = entry.getRef();
        // Without a ref, the entry's own name is the DataCache source to list.
        if (StringUtils.isEmpty(ref)) {
            String source = entry.getName();
            List<String> paths = DataCache.getInstance().listEntries(source, DictPaths.getDefaultPath());
            if (!StringUtils.isEmptyList(paths)) {
                for (String path : paths) {
                    WordNode item = new WordNode(source, path);
                    nodes.add(item);
                }
            }
        } else {
            if (JsonUtil.isJsonObjectString(ref)) {
                JsonUtil.parseObject(ref);
            } else {
                // Each sorted sub-name becomes a group node whose leaves are listed from the entry
                // name plus an underscore plus the sub-name; the group is added even when that
                // listing is empty.
                JSONArray arr = JsonUtil.parseArray(ref);
                List<String> subKeys = JsonUtil.toStringList(arr);
                Collections.sort(subKeys);
                for (String subName : subKeys) {
                    List<WordNode> children = new ArrayList<>();
                    List<String> paths = DataCache.getInstance().listEntries(entry.getName() + "_" + subName, DictPaths.getDefaultPath());
                    if (!StringUtils.isEmptyList(paths)) {
                        for (String path : paths) {
                            WordNode item = new WordNode(entry.getName() + "_" + subName, path);
                            children.add(item);
                        }
                    }
                    nodes.add(new WordNode(entry.getName(), subName, children));
                }
            }
        }
        return nodes;
    }

    /**
     * Returns the expanded (group-level) node at the given position.
     */
    public TreeNode getExpandedItem(int index) {
        // Type level 1 reads straight from flatItems. Type 2 reads group nodes, resolves each
        // child and writes the result back into the group's child list. Any other level yields
        // null.
        int type = LessonIndex.getTypeIndex(key);

        if (type == 1) {
            return getFlatItem(index);
        } else if (type == 2) {
            if (index >= 0 && index < getExpandedCount()) {
                TreeNode item = expandedItems.get(index);
                resolveItem(item);
                List<TreeNode> children = item.getChildren();
                if (!StringUtils.isEmptyList(children)) {
                    for (int i = 0; i < children.size(); i++) {
                        children.set(i, resolveItem(children.get(i)));
                    }
                }
                return item;
            }
        }

        return null;
    }

    /**
     * Returns the number of expanded group nodes.
     */
    public int getExpandedCount() {
        return !StringUtils.isEmptyList(expandedItems) ? expandedItems.size() : 0;
    }

    /**
     * Sets the active catalog key and loads its items.
     *
     * @param key   catalog key
     * @param clear whether to clear the previous selection
     */
    public void setKey(String key, boolean clear) {
        this.key = key;

        // Clearing keeps the items and flatItems list objects but empties them, which lets the
        // reload below run.
        if (clear) {
            if (items != null) items.clear();
            if (flatItems != null) flatItems.clear();
            candidates = null;
            index = -1;
            expandedIndex = -1;
        }

        if (StringUtils.isEmptyList(keyList)) {
            keyList = DataCache.getInstance().getKeyList();
        }


        // Loading and selecting row 0 happen only when there are no flat nodes, so a key change
        // without clear leaves the current tree in place.
        if (StringUtils.isEmptyList(flatItems)) {
            loadItems();

            ensureItems();
            selectItem(null, 0);
        }
    }

    /**
     * Loads the category tree from the given top-level keys.
     *
     * @param keys top-level category keys
     */
    public void setCategories(String[] keys) {
        categories = keys;
        // Each call rebuilds the cache entries for the given names; entries for names not in keys
        // remain.
        loadCatalog();
    }

    /**
     * Loads items for the given entity at index and rebuilds children.
     */
    public int selectItem(Context context, int index) {
        // An out-of-range index returns -1 without touching any state.
        if (index < 0 || index >= getItemCount()) return -1;
        LessonRef lesson = items.get(index);
        int replacement = -1;
        // A lesson at the key's own type level is a leaf row: its nodes are built at once, and -1
        // is returned instead of its position.
        if (lesson.getType() == LessonIndex.getTypeIndex(key)) {
            replacement = selectAt(index);
            index = -1;
        } else {
            List<LessonRef> children = LessonIndex.getChildItems(candidates, lesson.getId());

            // Clicking an already expanded lesson collapses it by removing its child rows.
            if (lesson.isExpanded()) {
                removeDuplicates(children);

                lesson.setExpanded(false);
                this.index = -1;
            } else {
                if (this.index != -1) {
                    LessonRef item = items.get(this.index);

                    if (item.getType() == lesson.getType()) {
                        // collapse the previously expanded item at the same type level
                        List<LessonRef> sub = LessonIndex.getChildItems(candidates, item.getId());

                        if (!StringUtils.isEmptyList(sub)) {
                            removeDuplicates(sub);
                        }

                        item.setExpanded(false);
                        // Removing the sibling's rows shifts later rows up. With the sibling at
                        // row 1 and its three children at rows 2 to 4, a click on row 6 becomes
                        // row 3.
                        if (index > this.index) {
                            index -= sub.size();
                        }
                    }
                }

                this.index = index;
                if (!StringUtils.isEmptyList(children)) {
                    // Children go right after the clicked row and the first of them is selected,
                    // so selectAt builds nodes for that child rather than for the parent.
                    int childIndex = index + 1;
                    items.addAll(childIndex, children);

                    children.get(0).setSelected(true);

                    replacement = selectAt(childIndex);
                } else {
                    replacement = selectAt(index);
                }

                lesson.setExpanded(true);
            }
        }

        // Follows the row queued by selectAt; the recursion ends when selectAt returns -1, which
        // it does for every lesson at the key's type level.
        if (replacement != -1) {
            selectItem(null, replacement);
        }

        // The value returned is the clicked row's position after any shift, or -1 for a leaf row.
        return index;
    }

    /**
     * Toggles expand/collapse, or fires leaf selection if the node has no children.
     */
    public void toggleExpand(int index) {
        if (index >= 0 && index < getFlatCount()) {
            TreeNode item = flatItems.get(index);
            // A node that cannot expand is a leaf: it is resolved and reported to the listener, if
            // one is set.
            if (!item.isExpandable()) {
                resolveItem(item);
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            } else {
                List<TreeNode> children = item.getChildren();
                if (!StringUtils.isEmptyList(children)) {
                    if (item.isExpanded()) {
                        // removeAll drops every flat node equal to one of the children, wherever
                        // it sits.
                        flatItems.removeAll(children);
                        item.setExpanded(false);
                        expandedIndex = -1;
                    } else {
                        expandedIndex = index;
                        // Children are spliced in right after the group, and expandedIndex records
                        // the group's position until collapse; opening one group does not close
                        // another.
                        flatItems.addAll(index + 1, children);
                        item.setExpanded(true);
                    }
                }
            }
        }
    }

    /**
     * Releases all loaded items and resets index to -1.
     */
    public void clear() {

        // Only items and index are reset; flatItems, expandedItems, candidates and both caches
        // keep their contents.
        if (items != null) {
            items.clear();
            items = null;
        }

        index = -1;
    }

    /**
     * Manually sets the expanded index (parent of the expanded children).
     */
    public void setIndex(int index) {
        // No bounds check is done; selectItem later reads items at this position when it collapses
        // a sibling.
        this.index = index;
    }

    /**
     * Sets the selection listener for leaf-node clicks.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Manually sets the index of the expanded group.
     */
    public void setExpandedIndex(int index) {
        this.expandedIndex = index;
    }

    /**
     * Returns the currently expanded top-level index, or 0 if nothing is expanded.
     */
    public int getIndex() {
        return index == -1 ? 0 : index;
    }

    /**
     * Returns the current active catalog key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the flattened position of the given node, or -1 if not present.
     */
    public int indexOf(TreeNode item) {
        // Matches by TreeNode equality; when several nodes are equal, the first position is
        // returned.
        return flatItems.indexOf(item);
    }

    /**
     * Returns the index of the currently expanded group, or 0.
     */
    public int getExpandedIndex() {
        return expandedIndex == -1 ? 0 : expandedIndex;
    }
}
