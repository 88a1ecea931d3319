package welderex.hub;

import org.json.JSONException;
import org.json.JSONObject;

public class WordSplitResult {
	public String key = null;
	public int start = 0;
	public int end = 0;
	public int weight;
	public String relatedKeys = null;
	
	/**
	 * Returns null when key is empty or the range does not satisfy 0 <= start < end. The weight
	 * field is not written.
	 */
	public String toJson() {
		if(StringUtils.isEmpty(key))
			return null;
		if(!(start>=0 && end>=0 && start<end))
			return null;
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("key", key);
			obj.put("start", start);
			obj.put("end", end);
			if(!StringUtils.isEmpty(relatedKeys))
				obj.put("relatedKeys", relatedKeys);
		}catch (JSONException e){
			Logger.error("WordSplitResult", e);
			obj = null;
		}
		return obj==null?null:obj.toString();
	}
}
