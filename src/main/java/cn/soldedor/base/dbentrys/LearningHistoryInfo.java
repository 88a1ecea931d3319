/*
 * Holds one learning-history record in public fields. type takes one of the LEARNING_TYPE
 * constants and result one of the RESULT_STATE constants. The record also carries JSON word and
 * question data, and clone makes copies of it.
 */
package cn.soldedor.base.dbentrys;

import org.json.JSONObject;

public class LearningHistoryInfo implements Cloneable {
	public static final int LEARNING_TYPE_NEW = 0;
	public static final int LEARNING_TYPE_LISTEN = 1;
	public static final int LEARNING_TYPE_LITERACY = 2;

	public static final int LEARNING_TYPE_GROUP_WORD = 3;

	public static final int LEARNING_TYPE_READ = 4;

	public static final int RESULT_STATE_INIT=-1;
	public static final int RESULT_STATE_FIRST_WRONG=0;
	public static final int RESULT_STATE_FIRST_RIGHT=1;
	public static final int RESULT_STATE_SECOND_WRONG=2;
	
	public static final int RESULT_STATE_SECOND_RIGHT=3;

	public int uid;
	public int uwid;
	public String lesson_id;
	public long modify_time;
	public int state;
	public int result;
	public int type;
	
	public JSONObject wordData;
	public JSONObject questionData;
	public long zero_time;
	public boolean isNew;
	public LearningHistoryInfo(){
		
	}
	
	public LearningHistoryInfo(int uwid , int type ,String lesson_id){
		this.uwid = uwid;
		this.type = type;
		this.lesson_id  = lesson_id;
		// Starts result at -1, the same value as RESULT_STATE_INIT, while the no-argument
		// constructor leaves it at 0.
		result = -1;
	}
	@Override
	public Object clone(){
		LearningHistoryInfo info = null;
		try {
			info = (LearningHistoryInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			info = null;
		}
		return info;
	}
}
