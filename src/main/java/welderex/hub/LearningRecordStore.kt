/*
 * Keeps each user's learning records in table_learning_record_info as a local change log for sync.
 * Local writes mark rows with a state: adds use replace with state 2, and removals either delete
 * the row or turn it into a state 3 tombstone with a fresh modify_time. exportSyncData turns every
 * row whose state is not 0 into a JSON key/value map plus a "_ver" entry. importSyncData applies
 * such a map inside one transaction, then drops state 3 rows and resets the rest to 0. The query
 * methods ignore state 3 rows, and every method catches and logs its own exceptions instead of
 * throwing.
 */
package welderex.hub

import android.database.Cursor
import android.util.Base64
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.db.pojo.AppLearningRecordInfo
import com.welderex.log.api.WelderexLogApi
import org.json.JSONObject
import org.sqlite.database.sqlite.SQLiteDatabase

class LearningRecordStore {

	companion object {

	private val logTag by lazy {
		LearningRecordStore::class.java.simpleName
	}

	@Synchronized
	fun addCheckInRecord(nid:String): Unit {
		WelderexLogApi.dLog("[bdc] addLearningCheckInRecord() nid=" + nid)

		try {
			// Converts the day start from milliseconds to seconds (1,700,000,000,000 becomes
			// 1,700,000,000), the unit that zero_time is stored and matched in throughout this
			// class.
			val nowTime:Long = (WelderexAppEnvApi.zeroTime / 1000)
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(true)
			// A check-in row uses the day start as gid and zero_time, type "2", uwid 0 and the nid
			// as content. status is left out of the column list, and state 2 makes exportSyncData
			// send the row.
			db?.execSQL(
				"replace into table_learning_record_info(uid,gid,type,zero_time,uwid,content,state,modify_time) " +
						"VALUES(?,?,?,?,?,?,?,?);", arrayOf(
					WelderexAppAccountApi.currentLoginUserUid, nowTime, "2", nowTime, 0, nid, 2,
					WelderexAppEnvApi.ts
				))
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		}
	}
	@Synchronized
	fun addRecord(gid:String, type:String, uwid:String, status:String? = "0", content:String? = "0", modifyTime:String = WelderexAppEnvApi.ts): Unit {
		WelderexLogApi.dLog("[bdc] addLearningRecord() gid=" + gid + " type=" + type + " uwid=" + uwid)

		try {
			val nowTime:Long = WelderexAppEnvApi.zeroTime / 1000
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(true)
			db?.execSQL(
				"replace into table_learning_record_info(uid,gid,type,zero_time,uwid,status,content,state,modify_time) " +
						"VALUES(?,?,?,?,?,?,?,?,?);", arrayOf(
					WelderexAppAccountApi.currentLoginUserUid, gid, type, nowTime, uwid, status, content, 2,
					modifyTime
				))
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		}
	}
	@Synchronized
	fun removeRecord(gid:String, type:String, uwid:String, status:String? = "0"): Unit {
		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(true)
			val uid = WelderexAppAccountApi.currentLoginUserUid
			val nowTime = WelderexAppEnvApi.zeroTime / 1000

			// -1 stands for "no matching row found".
			var state = -1
			// Only today's zero_time is matched, so a record from an earlier day with the same key
			// is left alone; a null status is bound as "0".
			val cursor:Cursor? = db?.rawQuery("select state from table_learning_record_info where uid=? and gid=? and type=? and zero_time=? and uwid=? and status=?;", arrayOf(uid, gid, type, "" + nowTime, uwid, status ?: "0"))

			if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
				cursor!!.moveToFirst()
				state = cursor.getInt(0)
			}
			WelderexAppDBApi.closeCursor(cursor)

			// A missing row or a state 1 row is deleted outright. Any other state, such as 2 from
			// a local add or 0 after a sync, becomes tombstone state 3, so the next export sends
			// it with empty content and the server drops it too.
			if (state < 0 || state == 1) {
				db?.execSQL("delete from table_learning_record_info where uid=? and gid=? and type=? and zero_time=? and uwid=? and status=?;", arrayOf(uid, gid, type, "" + nowTime, uwid, status ?: "0"))
			} else {
				db?.execSQL("update table_learning_record_info set modify_time=?,state=? where uid=? and gid=? and type=? and zero_time=? and uwid=? and status=?;", arrayOf(WelderexAppEnvApi.ts, 3, uid, gid, type, "" + nowTime, uwid, status ?: "0"))
			}
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		}
	}
	@Synchronized
	fun updateRecordsByUwids(gid:String, type:String, uwidList:List<String>?, status:String? = "0") {
		// A null or empty list returns early, before any IN clause is built.
		if (uwidList == null || uwidList.isEmpty()) return

		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(true)
			val uid = WelderexAppAccountApi.currentLoginUserUid

			// The uwids are inlined by DatabaseProvider.toInClause, so only the six placeholders
			// before them are bound. There is no zero_time filter, so matching rows from every day
			// become tombstones.
			val sql = "update table_learning_record_info set modify_time=?,state=? where uid=? and gid=? and type=? and status=? and uwid in " + DatabaseProvider.toInClause(uwidList) + ";"

			db?.execSQL(sql, arrayOf(WelderexAppEnvApi.ts, 3, uid, gid, type, status ?: "0"))
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		}
	}
	@Synchronized
	fun markGroupDeleted(type:String, gid:String): Unit {
		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(true)
			val uid = WelderexAppAccountApi.currentLoginUserUid
			// Tombstones every row of this gid and type, across all days, uwids and statuses.
			db?.execSQL("update table_learning_record_info set modify_time=?, state=? where uid=? and gid=? and type=?;", arrayOf(WelderexAppEnvApi.ts, 3, uid, gid, type))
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		}
	}
	@Synchronized
	fun markTypeDeleted(type:String): Unit {
		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(true)
			val uid = WelderexAppAccountApi.currentLoginUserUid
			// Tombstones every row of this type for the current user.
			db?.execSQL("update table_learning_record_info set modify_time=?,state=? where uid=? and type=?;", arrayOf(WelderexAppEnvApi.ts, 3, uid, type))
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		}
	}

	fun exportSyncData(uid:String, dataTag:String):JSONObject {
		val map = JSONObject()

		var cursor:Cursor? = null
		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(false)
			val currentTime = WelderexAppEnvApi.ts

			// Content is Base64 encoded (UTF-8, NO_WRAP) only when atypeId equals this value.
			// importSyncData decodes under the same check, so both sides must see the same
			// atypeId.
			val isShengYaoProject = "9201" == WelderexAppEnvApi.atypeId.toString()

			// Rows at state 0 are already synced and are skipped, and so is type "4", which
			// importSyncData also ignores.
			cursor = db?.rawQuery("select * from table_learning_record_info where uid=? and state!=? and type!=?;", arrayOf(uid, "0", "4"))
			WelderexAppDBApi.safeQuery(cursor) { it ->
				it.moveToFirst()
				while (!it.isAfterLast) {

					val gid = it.getSafeString("gid")
					val type = it.getSafeString("type")
					val zeroTime = it.getSafeString("zero_time")
					val uwid = it.getSafeString("uwid")
					val status = it.getSafeString("status")
					var content = it.getSafeString("content") ?: "0"
					if(isShengYaoProject){
						try{
							// If encoding fails, the plain content is sent.
							content = Base64.encodeToString(content.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
						}catch (e:Throwable){

						}
					}
					val state = it.getSafeInt("state")
					val modifyTime = it.getSafeLong("modify_time")

					// key格式: type_gid_zeroTime_uwid_status，已删除的记录内容为空
					val key = type + "_" + gid + "_" + zeroTime + "_" + uwid + "_" + status
					// For example, type 1, gid g1, zero_time 1700000000, uwid u1, status 0,
					// modify_time 1700000123 and content abc give key 1_g1_1700000000_u1_0 with
					// value 1700000123|abc. At state 3 the value is 1700000123|, which
					// importSyncData treats as a deletion.
					map.put(key, modifyTime.toString() + "|" +(if(state == 3) "" else content))


					it.moveToNext()
				}
			}
			var newVer = SyncVersionStore.getSyncVersion(uid, dataTag)
			// A stored version without "|" gets the current ts prefixed, so 42 becomes ts|42;
			// importSyncData keeps only the part after the first "|".
			if(!newVer.isNullOrEmpty() && !newVer.contains("|")){
				newVer = currentTime + "|" + newVer
			}
			map.put("_ver", newVer)
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		} finally {
			WelderexAppDBApi.closeCursor(cursor)
		}

		// After an exception the map may be partial or lack "_ver".
		return map
	}
	@Synchronized
	fun importSyncData(uid:String, sdata:JSONObject, dataTag:String): Unit {
		var db:SQLiteDatabase? = null

		try {
			val isShengYaoProject = "9201" == WelderexAppEnvApi.atypeId.toString()

			db = DatabaseProvider.getDatabase(true)
			// Every change below is applied in one transaction, including the final cleanup.
			db?.beginTransaction()

			var key:String? = null
			var value:String? = null
			val keys = sdata.keys()
			while(keys.hasNext()){
				key = keys.next()
				value = sdata.getString(key)
				// Empty keys or values are skipped.
				if(key.isNullOrEmpty() || value.isNullOrEmpty()){
					continue
				}else if(key == "_ver"){
					// If the value has no "|", indexOf gives -1, so substring(0) stores the whole
					// value.
					SyncVersionStore.setSyncVersion(uid, dataTag, value.substring(value.indexOf("|") + 1))
					continue
				}

				// A key must split into exactly five parts. Otherwise the fields stay null and the
				// check below skips the entry.
				var tempKeys = key.split("_")

				var type:String? = null
				var gid:String? = null
				var zeroTime:String? = null
				var uwid:String? = null
				var status:String? = null

				if(tempKeys.size == 5){
					type = tempKeys[0]
					gid = tempKeys[1]
					zeroTime = tempKeys[2]
					uwid = tempKeys[3]
					status = tempKeys[4]
				}
				// status is not checked for emptiness here, unlike the other four fields.
				if(gid.isNullOrEmpty() || type.isNullOrEmpty() || zeroTime.isNullOrEmpty() || uwid.isNullOrEmpty() || type == "4"){
					continue
				}

				// 以"|"结尾表示该记录已被删除
				if(value.endsWith("|")){
					db?.execSQL("delete from table_learning_record_info where uid=? and gid=? and type=? and zero_time=? and uwid=? and status=?;", arrayOf(uid, gid, type, zeroTime, uwid, status))
					continue
				}

				// The split is at the first "|", so 1700000123|a|b gives modifyTime 1700000123 and
				// content a|b.
				val i = value.indexOf("|")

				val modifyTime = value.take(i)
				var content = value.substring(i + 1)
				if(isShengYaoProject){
					try{
						content = Base64.decode(content, Base64.NO_WRAP).toString(Charsets.UTF_8)
					}catch (e:Throwable){

					}
				}

				// State 0 marks the row as matching the server, so exportSyncData will not send it
				// back.
				db?.execSQL("replace into table_learning_record_info (uid,gid,type,zero_time,uwid,status,content,state,modify_time) " +
						"values (?,?,?,?,?,?,?,?,?);", arrayOf(uid, gid, type, zeroTime, uwid, status, content, 0, modifyTime))
			}

			// After the incoming map is applied, local tombstones are removed and every other
			// pending row is reset to 0, including rows the map did not mention.
			db?.execSQL("delete from table_learning_record_info where uid=? and state=?;", arrayOf(uid, 3))
			db?.execSQL("update table_learning_record_info set state=? where uid=? and state!=?;", arrayOf(0, uid, 0))

			// This is reached only when no exception occurred. Under the standard SQLite rules, a
			// transaction ended in the finally block without this flag rolls back the whole batch.
			db?.setTransactionSuccessful()
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		} finally {
			WelderexAppDBApi.commitTransaction(db)
		}
	}

	/**
	 * Both bounds are epoch seconds and take effect only when both are given; if either is null,
	 * the whole history is counted.
	 */
	fun countDistinctDays(startTime:Long? = null, endTime:Long? = null): Int {
		var cursor:Cursor? = null
		var count = 0

		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(false)

			val uid = WelderexAppAccountApi.currentLoginUserUid

			if(startTime != null && endTime != null){

				val oneSecondMs = 1000L

				// Each bound is moved to its day start: seconds to milliseconds for getZeroTime,
				// then back to seconds to match zero_time.
				val startZeroTime = (WelderexAppEnvApi.getZeroTime(startTime * oneSecondMs) / oneSecondMs).toString()
				val endZeroTime = (WelderexAppEnvApi.getZeroTime(endTime * oneSecondMs) / oneSecondMs).toString()

				//这是有效学习天数，签到算作有效学习天数
				cursor = db?.rawQuery("select count(distinct zero_time) from table_learning_record_info where uid=? and type=? and state!=? and zero_time>=? AND zero_time<=?;", arrayOf(uid, "2", "3",
					startZeroTime,
					endZeroTime))
			}else{
				// Counts distinct days that have type "2" rows, the type addCheckInRecord writes,
				// ignoring tombstones.
				cursor = db?.rawQuery("select count(distinct zero_time) from table_learning_record_info where uid=? and type=? and state!=?;", arrayOf(uid, "2", "3"))
			}
			if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
				cursor!!.moveToFirst()
				// count stays 0 when there are no rows or the query fails.
				count = cursor!!.getInt(0)
			}
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		} finally {
			WelderexAppDBApi.closeCursor(cursor)
		}
		return count
	}

	fun hasTodayRecord():Boolean {
		var cursor:Cursor? = null
		var has = false

		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(false)

			val uid = WelderexAppAccountApi.currentLoginUserUid

			// Checks for a live type "2" row at today's day start.
			cursor = db?.rawQuery("select * from table_learning_record_info where uid=? and type=? and zero_time=? and state!=?;", arrayOf(uid, "2", (WelderexAppEnvApi.zeroTime / 1000).toString(), "3"))
			if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
				cursor!!.moveToFirst()
				has = true
			}
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		} finally {
			WelderexAppDBApi.closeCursor(cursor)
		}
		return has
	}
	fun hasRecord(gid:String, type:String, uwid:String, today:Boolean? = null):Boolean {
		var cursor:Cursor? = null
		var has = false

		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(false)

			// Only an explicit true restricts the check to today; null or false searches every
			// day.
			if(today == true){
				cursor = db?.rawQuery("select * from table_learning_record_info where uid=? and gid=? and type=? and uwid=? and zero_time=? and state!=?;", arrayOf(WelderexAppAccountApi.currentLoginUserUid, gid, type, uwid, (WelderexAppEnvApi.zeroTime / 1000).toString(), "3"))
			}else{
				cursor = db?.rawQuery("select * from table_learning_record_info where uid=? and gid=? and type=? and uwid=? and state!=?;", arrayOf(WelderexAppAccountApi.currentLoginUserUid, gid, type, uwid, "3"))
			}
			if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
				cursor!!.moveToFirst()
				has = true
			}
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		} finally {
			WelderexAppDBApi.closeCursor(cursor)
		}
		return has
	}

	fun getRecord(gid:String, type:String, uwid:String, status:String? = "0"):AppLearningRecordInfo? {
		var cursor:Cursor? = null
		var res:AppLearningRecordInfo? = null

		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(false)

			// Unlike hasRecord, status is part of the match, and zero_time is not.
			cursor = db?.rawQuery("select * from table_learning_record_info where uid=? and gid=? and type=? and uwid=? and status=? and state!=?;", arrayOf(WelderexAppAccountApi.currentLoginUserUid, gid, type, uwid, status, "3"))
			WelderexAppDBApi.safeQuery(cursor) { it ->
				it.moveToFirst()

				val gid = it.getSafeString("gid")
				val type = it.getSafeString("type")
				val zeroTime = it.getSafeLong("zero_time")
				val modifyTime = it.getSafeLong("modify_time")
				val uwid = it.getSafeString("uwid")
				val status = it.getSafeString("status")
				val content = it.getSafeString("content")

				// res stays null when nothing matches or the query fails.
				res = AppLearningRecordInfo().apply {
					setGid(gid)
					setType(type)
					setZeroTime(zeroTime)
					setUwid(uwid)
					setStatus(status)
					setContent(content)
					setModifyTime(modifyTime)
				}
			}
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		} finally {
			WelderexAppDBApi.closeCursor(cursor)
		}
		return res
	}
	fun getRecords(gid:String, type:String):List<AppLearningRecordInfo>? {
		var cursor:Cursor? = null
		var res:ArrayList<AppLearningRecordInfo>? = null

		try {
			val db:SQLiteDatabase? = DatabaseProvider.getDatabase(false)

			// Newest modify_time comes first.
			cursor = db?.rawQuery("select * from table_learning_record_info where uid=? and gid=? and type=? and state!=? order by modify_time desc;", arrayOf(WelderexAppAccountApi.currentLoginUserUid, gid, type, "3"))
			WelderexAppDBApi.safeQuery(cursor) { it ->
				it.moveToFirst()
				while (!it.isAfterLast) {

					val gid = it.getSafeString("gid")
					val type = it.getSafeString("type")
					val zeroTime = it.getSafeLong("zero_time")
					val modifyTime = it.getSafeLong("modify_time")
					val uwid = it.getSafeString("uwid")
					val status = it.getSafeString("status")
					val content = it.getSafeString("content")

					// The list is created lazily, so no matching rows gives null rather than an
					// empty list.
					if(res == null){
						res = ArrayList()
					}

					res!!.add(AppLearningRecordInfo().apply {
						setGid(gid)
						setType(type)
						setZeroTime(zeroTime)
						setUwid(uwid)
						setStatus(status)
						setContent(content)
						setModifyTime(modifyTime)
					})

					it.moveToNext()
				}
			}
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		} finally {
			WelderexAppDBApi.closeCursor(cursor)
		}
		return res
	}
	fun getUwidsByGid(type:String):Map<String, List<String>> {
		var cursor: Cursor? = null
		val map = mutableMapOf<String, List<String>>()

		try {
			val db: SQLiteDatabase? = DatabaseProvider.getDatabase(false)
			// GROUP_CONCAT joins each gid's uwids with commas, and SQL aggregation skips null
			// uwids.
			cursor = db?.rawQuery("select gid, GROUP_CONCAT(uwid) AS uwid_list from table_learning_record_info where uid=? and type=? and state!=? GROUP BY gid;", arrayOf(WelderexAppAccountApi.currentLoginUserUid, type, "3"))
			WelderexAppDBApi.safeQuery(cursor) { it ->
				it.moveToFirst()
				while (!it.isAfterLast) {
					val gid = it.getSafeString("gid")
					// An empty or null concatenation maps to an empty list; otherwise the string
					// is split on commas, so a,b becomes [a, b].
					val uwidList = it.getSafeString("uwid_list")?.takeIf { it.isNotEmpty() }?.split(",") ?: listOf()
					map[gid!!] = uwidList
					it.moveToNext()
				}
			}
		} catch (e: Exception) {
			WelderexLogApi.exception(logTag, e)
		} finally {
			WelderexAppDBApi.closeCursor(cursor)
		}
		return map
	}

	}
}
