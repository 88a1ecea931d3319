package welderex.hub;

import kotlin.jvm.functions.Function0;

/**
 * 无参函数（kotlin Function0），交给 WelderexAppThreadApi.executeTask 在后台执行。
 */
public interface en0<R> extends Function0<R> {

    @Override
    R invoke();
}
