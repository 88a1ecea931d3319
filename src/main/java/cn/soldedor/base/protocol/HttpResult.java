/*
 * Plain response holder whose public fields Gson fills by matching field names to JSON keys, so
 * each field's name must stay equal to its key. A key missing from the response leaves its field
 * at 0, false or null.
 */
package cn.soldedor.base.protocol;

import cn.soldedor.base.dbentrys.HotWordInfo;
import cn.soldedor.base.dbentrys.LimitListInfo;
import cn.soldedor.base.dbentrys.OffLinePackageInfo;
import cn.soldedor.base.dbentrys.ServerAppInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 服务器返回的结果：{"state":int, "msg":str, "data":{...}, ...}。
 * 顶层字段由 Gson 按名字填入；"data" 对象由请求类另行解析后放入 serverData。
 * 下载文件的请求只填 state、msg 和 filePath。
 */
public class HttpResult {

    //状态：1 成功，2 未登录，3 cid 错误，4 授权无效，5 无此词，6 超出每日限制
    public int state;
    public String msg;

    //"data" 对象，Gson 不处理
    public transient JSONObject serverData;

    public String md5;
    public int daily_limits;
    /**
     * The lists stay null when their key is absent, so callers check for null before iterating.
     */
    public List<HotWordInfo> countlist;
    public List<OffLinePackageInfo> packages;
    //离线包描述（JSON 文本）
    public String dsd;
    public ServerAppInfo app;
    public List<String> ctypes;
    public List<String> grants;
    public LimitListInfo limited_list;
    public boolean is_ext;

    //下载请求写入的本地文件
    public String filePath;
}
