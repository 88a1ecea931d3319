package welderex.hub;

import cn.soldedor.base.protocol.BusinessCallback;

/**
 * Runs fetchDsdBean again with the stored arguments once authorization succeeds; a failed
 * authorization reports OnError(null) to the request's caller.
 */
class RetryCallback implements BusinessCallback
{
    final DsdFetchResponse response;

    RetryCallback(DsdFetchResponse response)
    {
        this.response = response;
    }

    @Override
    public void OnSuccess(String result)
    {
        this.response.configManager.fetchDsdBean(this.response.sir, this.response.fileName, this.response.courseCode,
                this.response.level, this.response.description, this.response.callback);
    }

    @Override
    public void OnError(String msg)
    {
        this.response.callback.OnError(null);
    }

    @Override
    public void OnNoNetErr()
    {
        this.response.callback.OnError(null);
    }
}
