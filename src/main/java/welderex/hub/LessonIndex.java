/*
 * Answers lookups over a tree of node ids whose levels are separated by underscores: which keys
 * are children, ancestors or depth of a node, and which lesson depths a unit allows. Structural
 * queries walk the key list cached in DataCache. Category, type, lesson and block_count data come
 * from the json/index.json asset, which readIndex re-reads and re-parses on every call made
 * through readSection or getLessonIds. Depth is the number of underscores left once the app's id
 * prefix is removed, and a parent is the id cut at its last underscore. collectUwids recurses
 * through getChildIds down to leaf nodes and gathers their sub_uwid lists from stored node data.
 * Failures are logged and come back as null, -1 or empty results.
 */
package welderex.hub;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LessonIndex
{
	private static final String TAG = "bz0";

	/**
	 * 是否是直接子节点
	 * @param _parent 父节点
	 * @param _child 子节点
	 */
	public static boolean isDirectChild(String _parent, String _child)
	{
        // A direct child is exactly one level deeper and shares the parent plus "_" as a prefix:
        // for parent "a", "a_b" passes (0 + 1 == 1), while "a_b_c" fails (2 underscores) and "ab"
        // fails the prefix test.
        return (!StringUtils.isEmpty(_parent))
                && (!StringUtils.isEmpty(_child))
                && _child.startsWith(_parent + "_")
                && (countUnderscores(_parent) + 1) == countUnderscores(_child);
	}

	/**
	 * 获取指定index.json分区下的列表数据
	 * 
	 * @param _keyGroup 指定分区
	 * @return 列表数据
	 */
	private static List<String> loadList(String _keyGroup)
	{
        // An empty group name, a missing section or any read failure returns null rather than an
        // empty list.
        if (StringUtils.isEmpty(_keyGroup)) {
            return null;
        }

        List<String> data = null;
		try
		{
			JSONObject lessonObj = readSection(_keyGroup);
			if (lessonObj != null)
			{
				// The list holds only the section's keys; their values are ignored here.
				data = JsonUtil.keyList(lessonObj);
			}
		}
        catch (Exception e)
        {
            Logger.error(TAG, e);
        }

        if (!StringUtils.isEmptyList(data))
        {
            // Sorting gives callers a stable order, since JSON object key order is not guaranteed.
            Collections.sort(data);
        }

        return data;
	}

    /**
     * 获取课程Id
     * @param _unit 单元Id
     * @return 课程Id
     */
    public static List<Integer> getLessonIds(String _unit)
    {
        List<Integer> ids = null;
        try
        {
            if (StringUtils.isEmpty(_unit))
                return null;

            // Reads the index's "lesson" object and takes the integer array stored under the unit
            // key; any exception on the way leaves ids null.
            JSONObject root = readIndex();
            if (root == null)
                return null;

            List<Integer> lessonIds = new ArrayList<Integer>();
            JSONObject jsonObject = JsonUtil.getObject(root, "lesson");//课程
            JSONArray jsonArray = JsonUtil.getArray(jsonObject, _unit);
            for (int i = 0; i < jsonArray.length(); i++) {
                lessonIds.add(jsonArray.getInt(i));
            }
            ids = lessonIds;

        }
        catch (Exception e)
        {
            Logger.error(TAG, e);
        }
        return ids;
    }

    /**
     * 获取指定父节点包含的所有子节点
     * @param _parent 父节点
     * @return 子节点列表
     */
    public static List<String> getChildIds(String _parent)
    {
        // Each cached key is truncated to one level below _parent by resolveChild, so deeper keys
        // collapse into their child: for parent "a" and keys "a", "a_b", "a_b_c", "a_d" the result
        // is ["a_b", "a_d"].
        List<String> ids = new ArrayList<String>();

        List<String> data = DataCache.getInstance().getKeyList();

        if (!StringUtils.isEmptyList(data)) {
            for (String xwid :data) {
                String lesson = resolveChild(_parent, xwid);
                // The prefix test drops the parent itself, which resolveChild returns for an exact
                // match, and containsId keeps each child once; the duplicate check is a linear
                // scan per key.
                if (lesson != null && lesson.startsWith(_parent + "_") && !containsId(ids, lesson)) {
                    ids.add(lesson);
                }
            }
        }

        return ids;
    }

    /**
     * 获取祖先
     * @param _child 子节点
     * @return 祖先列表（包括所有父节点）
     */
    public static List<String> getAncestors(String _child)
    {
        List<String> ancestors = new ArrayList<String>();
        String parentId = _child;
        // Walks up one level per pass until parentOf finds no underscore: "a_b_c" yields ["a_b",
        // "a"], nearest ancestor first, and an id with no underscore yields an empty list.
        do {
            parentId = parentOf(parentId);
            if (parentId != null) {
                ancestors.add(parentId);
            }
        } while (parentId != null);

        return ancestors;
    }

    /*
     * 获取指定节点数据中的sub_uwid列表，取不到时按原始数据解析
     */
    public static List<String> getSubUwids(String _parent)
    {
        List<String> ids = null;
        // No stored bytes for the node means the result is null.
        byte[] data = DataCache.getInstance().readBytes(_parent, DictPaths.getDataPath());
        if (data != null)
        {
            try
            {
                JSONObject object = JsonUtil.parseObject(new String(data, "UTF-8"));
                if (object != null)
                {
                    JSONArray array = JsonUtil.getArray(object, "sub_uwid");
                    if (JsonUtil.hasItems(array))
                    {
                        ids = JsonUtil.toStringList(array);
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                Logger.error(TAG, e);
            }

            // When the bytes are not JSON with a non-empty sub_uwid array, they are parsed as a
            // raw list instead.
            if (StringUtils.isEmptyList(ids))
            {
                ids = ByteListParser.parse(data);
            }
        }
        
        return ids;
    }

	/**
	 * 获取指定节点包含的子节点信息
	 * @param _data 数据源
	 * @param _parent 父节点
	 * @return 子节点列表
	 */
	public static List<LessonRef> getChildItems(List<String> _data, String _parent)
	{
        List<LessonRef> ref = new LinkedList<LessonRef>();

        String parentWithHyphen = _parent + "_";
        int lengthParent = parentWithHyphen.length();
        // Unlike getChildIds, full keys are wrapped without truncation and duplicates are kept.
        for (String xwid :_data)
        {
            if (StringUtils.isEmpty(xwid))
                continue;

            if (xwid.startsWith(parentWithHyphen))
            {
                // A key needs another underscore after the parent's part, so only keys at least
                // two levels below are taken: for parent "a", "a_b" is skipped and "a_b_c" is
                // added whole.
                int optionEndsAt = xwid.indexOf("_", lengthParent);
                if (optionEndsAt == -1) {
                    continue;
                }
                else
                {
                    String option = xwid.substring(0, optionEndsAt);
                    LessonRef unit = new LessonRef(xwid); 
                    ref.add(unit);
                }
            }
        }

        return ref;
	}

    /**
     * 统计指定节点的子节点个数
     * @param _parent 父节点
     * @return 子节点个数
     */
    public static int countChildren(String _parent)
    {
        // Same truncation as getChildIds, but without the prefix filter, so a key equal to _parent
        // is counted too: keys "a", "a_b", "a_b_c" give 2 for parent "a".
        List<String> result = new ArrayList<String>();

        List<String> data = DataCache.getInstance().getKeyList();

        if (!StringUtils.isEmptyList(data))
        {
            for (String xwid :data)
            {
                String lesson = resolveChild(_parent, xwid);
                if (lesson == null)
                    continue;

                if (!containsId(result, lesson)) {
                    result.add(lesson);
                }
            }
        }

        return result.size();
    }

	/**
	 * 判断是否存在分类
	 * @return 分类是否不为空
	 */
	public static boolean hasCategories()
	{
		return !StringUtils.isEmptyList(getCategories());
	}

	/**
	 * 获取index.json中lesson分区下的block_count数据
	 */
	public static JSONObject getBlockCount()
	{
		JSONObject object = null;
		try
		{
			// Returns the block_count object nested in the "lesson" section, or null if either
			// level is missing or reading fails.
			object = readSection("lesson");
			if (object != null)
			{
				object = JsonUtil.getObject(object, "block_count");
			}
		}
		catch (Exception e)
		{
		    Logger.error(TAG, e);
		    object = null;
		}
		return object;
	}

    public static int countOccurrences(String _content, String _needle)
    {
        if (StringUtils.isEmpty(_content) || StringUtils.isEmpty(_needle))
            return 0;

        // Presence is checked on the full string, but the count below is taken only after the id
        // prefix is removed, so separators inside the prefix are not counted.
        if (_content.indexOf(_needle) == -1)
            return 0;

        //去除当前前缀后再统计
        _content = _content.replace(AppConfig.getInstance().getIdPrefix(), "");

        // Counts parts minus one: "x_y_z" splits into 3 parts and returns 2. The needle is used as
        // a regular expression by split.
        return _content.split(_needle).length - 1;
    }

    /**
     * 统计下划线个数，即节点所在层级
     * @param _needle 节点
     * @return 下划线个数
     **/
    public static int countUnderscores(String _needle)
    {
        return countOccurrences(_needle, "_");
    }

	private static int readIntValue(String _section, String _key)
	{
		// -1 stands for a missing section, an empty value or text that does not parse as an
		// integer.
		int value = -1;
		try
		{
			JSONObject block = readSection(_section);
			if (block != null)
			{
				String strValue = JsonUtil.getStringOrEmpty(block, _key);
				if (!StringUtils.isEmpty(strValue))
				{
					try
					{
						value = Integer.valueOf(strValue);
					}
					catch (Exception e)
					{
					    Logger.error(TAG, e);
					}
				}
			}
		}
		catch (Exception e)
		{
		    Logger.error(TAG, e);
		}
		return value;
	}

	public static int getTypeIndex(String _type)
	{
		int result = readTypeIndex(_type);
		// -1 from the first read sends the lookup to readTypeIndexFallback.
		if (result == -1)
		{
			result = readTypeIndexFallback(_type);
		}
		return result;
	}

	/**
	 * 读取index.json数据
	 * @return index.json数据
	 */
	private static JSONObject readIndex()
	{
		JSONObject root = null;

        try
        {
            // No caching: every call reads and parses the asset again.
            root = JsonUtil.parseObject(StringUtils.readAssetFile(AppConfig.getInstance().getContext(), "json/index.json"));
        }
        catch (Exception e)
        {
            Logger.error(TAG, e);
        }

		return root;
	}

	/**
	 * get search list when input search_txtView
	 * @param _terms 关键字
	 */
    public static List<String> searchUnits(String _terms)
    {
        return filterByPrefix(DataCache.getInstance().getKeyList(), _terms);
    }

    public static List<String> filterByPrefix(List<String> data, String prefix)
    {
        if (StringUtils.isEmptyList(data))
            return null;

        List<String> matches = null;

        // An empty data list or empty prefix returns null, while a prefix with no matches returns
        // an empty list.
        if (!StringUtils.isEmpty(prefix))
        {
            matches = new LinkedList<String>();

            // The typed text is turned into a full key, KEY_PREFIX + "-" + text, before matching.
            prefix = buildKey(prefix).toLowerCase();
            boolean hadFirstMatch = false;

            for (String xwid :data)
            {
                // Both the item and the built key are lowercased, so matching ignores case.
                String norLessonItem = xwid.toLowerCase();
                if (norLessonItem.startsWith(prefix))
                {
                    hadFirstMatch = true;
                    matches.add(xwid);
                }
                else
                {
                    // Stops at the first miss after a run of matches, so matching keys must be
                    // contiguous, as in a sorted list, or later matches are missed.
                    if (hadFirstMatch)
                    {
                        break;
                    }
                }
            }
        }

        return matches;
    }

    public static JSONObject readIndexStructure()
    {
        JSONObject root = null;
        try
        {
            // Parsed fresh on each call; null if the asset cannot be read or parsed.
            root = JsonUtil.parseObject(StringUtils.readAssetFile(AppConfig.getInstance().getContext(), "json/index_structure.json"));
        }
        catch (Exception e)
        {
            Logger.error(TAG, e);
        }

        return root;
    }

    public static String extractUnitId(String _xwid)
    {
        String unit = null;

        if (!StringUtils.isEmpty(_xwid))
        {
            // The unit is the text after the last "-" up to the next "_": "k-u1_2_3" gives "u1",
            // "k-u1" gives "u1", and an id with no "-" gives null.
            int dp_right = _xwid.lastIndexOf("-");
            int k = -1;
            if (dp_right != -1)
            {
                k = _xwid.indexOf("_", dp_right+1);
            }

            if (dp_right != -1 && k != -1)
            {
                unit = _xwid.substring(dp_right+1, k);
            }

            if (dp_right != -1 && k == -1)
            {
                unit = _xwid.substring(dp_right+1);
            }
        }

        return unit;
    }

	/**
	 * 获取index.json中指定分区的数据
	 * @param _section 分区
	 * @return 分区数据
	 */
	private static JSONObject readSection(String _section)
	{
		JSONObject root = readIndex();
		if (root != null)
		{
			return JsonUtil.getObject(root, _section);
		}

		return null;
	}

	/**
	 *  从原内容上提取出最后一个_之后的内容,也就是获取到父级下面的子级
	 * @param _content 原内容
	 * @return 子级内容
	 */
	private static String extractLastSegment(String _content)
	{
		if (!StringUtils.isEmpty(_content))
		{
			//去除当前前缀
			_content = _content.replace(AppConfig.getInstance().getIdPrefix(), "");

			// After the prefix is removed, returns the text after the last underscore: "a_b_c"
			// gives "c", and an id with no underscore gives null.
			int pos = _content.lastIndexOf("_");
			if (pos != -1)
			{
				return _content.substring(pos + 1);
			}
		}

		return null;
	}

    /**
     * 获取子节点
     * @param _parent 父节点
     * @param _content 子节点
     * @return 子节点
     */
	private static String resolveChild(String _parent, String _content)
	{
        //不是子节点
        if (StringUtils.isEmpty(_parent) || StringUtils.isEmpty(_content))
        {
            return null;
        }

        // An exact match returns the parent itself, which countChildren counts and getChildIds
        // filters out.
        if (_content.equals(_parent))
        {
            return _parent;
        }

		if (!_content.startsWith(_parent + "_"))
		{
			return null;
		}

        // Looks for a separator after parent plus "_": for parent "a", "a_b_c" is cut to "a_b",
        // while "a_b" has none and is returned whole.
        int optionEndsAt = _content.indexOf("_", _parent.length() + 1);
		if (optionEndsAt == -1)
		{
            if (!_parent.equals(_content))
            {
                return _content;
            }
            else
            {
                return null;
            }
		}
		else 
		{
			return _content.substring(0, optionEndsAt);
		}
	}

	/**
	 * 获取父级id
     * @param _child 子级id
     * @return 父级id
	 */
	public static String parentOf(String _child)
	{
		if (StringUtils.isEmpty(_child))
		{
			return null;
		}

        //去除当前前缀后再判断是否有父级
        if (_child.replace(AppConfig.getInstance().getIdPrefix(), "").contains("_"))
		{
            // The underscore test ignores the prefix, but the cut is made on the full id, so "a_b"
            // gives "a".
            int idx = _child.lastIndexOf("_");
            if (idx != -1)
            {
                return _child.substring(0, idx);
            }
        }
		return null;
	}

    /**
     * build content path title of parent level and children level
     **/
	public static String buildPathTitle(String _content)
    {
        StringBuilder pathTitle = new StringBuilder();

        if (!StringUtils.isEmpty(_content))
        {
            //format path title as parent → child
            String parentLoc = parentOf(_content);
            // The parent label is shown only when the parent is itself below the top level:
            // "a_b_c" looks up "b" and "c" and joins them with an arrow, while "a_b" shows only
            // "b".
            if (!StringUtils.isEmpty(parentLoc) && countUnderscores(parentLoc) != 0)
            {
                pathTitle.append(ResourceLookup.getStringByName(AppConfig.getInstance().getContext(), extractLastSegment(parentLoc)));
                pathTitle.append(" \u2192 ");
            }

            pathTitle.append(ResourceLookup.getStringByName(AppConfig.getInstance().getContext(), extractLastSegment(_content)));
        }

        return pathTitle.toString();
    }

	/**
	 * traverse collect uwid by id
	 * @param _parent 父节点
	 * @return uwid集合
	 */
	public static List<String> collectUwids(String _parent)
    {
        if (StringUtils.isEmpty(_parent))
            return null;

        // Children come from the cached keys, so a node with no deeper keys counts as a leaf.
        List<String> vc = getChildIds(_parent);

        List<String> targets = new ArrayList<String>();

        // A leaf contributes its own sub_uwid list, which may be null; inner nodes concatenate
        // their children's results depth-first in key order, without removing duplicates.
        if (StringUtils.isEmptyList(vc))
        {
            List<String> uwids = getSubUwids(_parent);
            targets = uwids;
        }
        else
        {
            for (String child :vc)
            {
                // Guards against recursing on the node itself, which would never end.
                if (_parent.equals(child))
                    continue;

                List<String> children = collectUwids(child);
                if (!StringUtils.isEmptyList(children))
                {
                    targets.addAll(children);
                }
            }
        }

        return targets;
    }

	private static void addIfAbsent(List<LessonRef> _data, LessonRef _item)
    {
        if (_item == null)
        {
            return;
        }

        // The whole list is scanned by getId; null entries are skipped and a null _item is
        // ignored.
        boolean containsId = false;
        for (int i=0;i<_data.size();++i)
        {
            LessonRef u = _data.get(i);
            if (u == null)
                continue;

            if (u.getId().equals(_item.getId()))
            {
                containsId = true;
            }
        }

        if (containsId)
        {
            return;
        }

        _data.add(_item);
    }

	private static boolean containsId(List<String> _data, String _wantId)
    {
        if (StringUtils.isEmptyList(_data))
            return false;

        // An empty wanted id counts as already present, so callers never add it; an empty list
        // never contains anything.
        if (StringUtils.isEmpty(_wantId))
            return true;

        for (String xwid :_data)
        {
            if (_wantId.equals(xwid))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断课程所在层级是否包含在所属单元的lesson列表中
     */
    public static boolean isLessonIncluded(String _xwid)
    {
        // Depth is the underscore count, so an id two levels deep is included only if 2 appears in
        // its unit's lesson array.
        String unit = LessonIndex.extractUnitId(_xwid);
        int lesson = countUnderscores(_xwid);
        List<Integer> lessonIds = getLessonIds(unit);

        if(!StringUtils.isEmptyList(lessonIds))
        {
            for (int iLesson : lessonIds)
            {
                if (iLesson == lesson)
                {
                    return true;
                }
            }
        }
        return false;
    }
	/*================================================分类 类型部分 start======================================================*/

	/**
	 * 获取所有分类
	 */
	public static List<String> getCategories()
	{
        // Sorted keys of the "category" section, or null.
        return loadList("category");
	}

	/**
	 * 获取所有类型
	 */
	public static List<String> getTypes()
	{
		return loadList("type");
	}

	public static int readTypeIndexFallback(String _key)
	{
		return readIntValue("type", _key);
	}

	/**
	 * 读取某个类型的值
	 * @param _key 类型
	 * @return 某个类型的值
	 */
	public static int readTypeIndex(String _key)
    {
        return readIntValue("type", _key);
    }

    public static String buildKey(String _prefix)
    {
        // For example, prefix "x" becomes KEY_PREFIX followed by "-x".
        return CommonConstants.KEY_PREFIX + "-" + _prefix;
    }

    public static String getHomeText(String _groupKey)
    {
        // Resolves a string resource by composed name: group "g" looks up home_index_g_txt; the
        // intro and title lookups below follow the same pattern.
        return ResourceLookup.getStringByName(AppConfig.getInstance().getContext(), "home_index" + "_" + _groupKey + "_txt");
    }

    public static String getHomeTitle(String _groupKey)
    {
        return ResourceLookup.getStringByName(AppConfig.getInstance().getContext(), "home_index" + "_" + _groupKey + "_title");
    }

    public static String getIntroLeft(String _key)
    {
        return ResourceLookup.getStringByName(AppConfig.getInstance().getContext(), "intro_left" + "_" + _key);
    }

    public static String getIntroRight(String _key)
    {
        return ResourceLookup.getStringByName(AppConfig.getInstance().getContext(), "intro_right" + "_" + _key);
    }
	/*=========================================================类型部分 end===============================================================*/
}
