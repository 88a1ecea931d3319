/*
 * Builds DictItem objects from server JSON and attaches the local dictionary's EntryModel when the
 * uwid is found there. parseMeaning picks the word's own object out of a reply keyed by word, then
 * goes through parse with the word used as the uwid.
 */
package welderex.hub;

import org.json.JSONObject;

/**
 * Turns an entry JSON from the content server into a DictItem: it holds the uwid
 * (the key BaseDetailGroupFragment caches it under), the tag holds the JSON text the word page
 * renders, and key holds the server's md5 of the entry when it sends one.
 */
public class DictItemParser {
    private static final String TAG = "DictItemParser";

    public static DictItem parse(JSONObject json, String uwid) {
        // A null json still yields an item with the uwid set, plus a local entry if one is found.
        DictItem item = new DictItem();
        item.setUwid(uwid);
        if (json != null) {
            item.setTag(json.toString());
            // optString with a null fallback leaves name and type null when those keys are absent.
            item.setName(json.optString("word", null));
            item.setType(json.optString("type", null));
            String md5 = json.optString("md5", null);
            // An empty or missing md5 leaves key at the value DictItem gives it.
            if (!StringUtils.isEmpty(md5)) {
                item.key = md5;
            }
        }
        // Attach the local entry when the dictionary has one.
        try {
            if (!StringUtils.isEmpty(uwid)) {
                EntryModel entry = DictManager.getInstance().getObjectByUwid(uwid, DictPaths.getDictPath(), EntryModel.class);
                if (entry != null) {
                    item.setEntry(entry);
                }
            }
        } catch (Exception e) {
            // Any failure of the local lookup is logged, and the item is returned without an
            // entry.
            Logger.error(TAG, e);
        }
        return item;
    }

    /**
     * The answer to a request by word: the word's own object when the reply is keyed by word,
     * otherwise the whole reply.
     */
    public static DictItem parseMeaning(JSONObject json, String word) {
        JSONObject meaning = json;
        if (json != null && !StringUtils.isEmpty(word)) {
            // Example: for word "x", a reply {"x": {...}} yields the inner object, while a reply
            // without that key is used whole.
            JSONObject inner = json.optJSONObject(word);
            if (inner != null) {
                meaning = inner;
            }
        }
        // The word is passed as the uwid, so the local lookup in parse tries the word as a uwid.
        return parse(meaning, word);
    }
}
