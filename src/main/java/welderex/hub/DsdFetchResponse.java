/*
 * Keeps the arguments of one fetchDsdBean call, so its reply can be parsed with them or the call
 * can be repeated after authorization.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.DsdBean;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;

/**
 * Handles a package request: state 1 parses result.dsd, state 4 starts authorization with a retry
 * (RetryCallback answers the caller), anything else reports OnError(null).
 */
class DsdFetchResponse implements IHttpResponse
{
    final ConfigManager configManager;
    final BusinessCallback3 callback;

    final String fileName;
    final int level;
    final String sir;
    final String courseCode;
    final String description;

    /**
     * The parameter named version is stored as courseCode. ConfigManager passes the course code in
     * this slot and its own version argument as fileName.
     */
    DsdFetchResponse(ConfigManager configManager, BusinessCallback3 callback, String fileName, int level, String sir,
                     String version, String description)
    {
        this.configManager = configManager;
        this.callback = callback;
        this.fileName = fileName;
        this.level = level;
        this.sir = sir;
        this.courseCode = version;
        this.description = description;
    }

    @Override
    public void OnHttpResponse(HttpResult result)
    {
        if(result == null)
        {
            callback.OnError(null);
            return;
        }

        if(result.state == 1)
        {
            String dsd = result.dsd;

            // fileName and level are passed to OfflineDsdParser, and OnSuccess receives whatever
            // it returns.
            DsdBean dsdBean = OfflineDsdParser.parse(dsd, fileName, level);
            callback.OnSuccess(dsdBean);
        }
        else if(result.state == 4)
        {
            //授权后重新请求
            PurchaseManager.getInstance().authorizeCurrent(new RetryCallback(this));
        }
        else
        {
            callback.OnError(null);
        }
    }

    @Override
    public void OnHttpError()
    {
        // A transport failure gives OnError(null), the same signal as every other failure here.
        callback.OnError(null);
    }
}
