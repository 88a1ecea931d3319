package welderex.hub;

/**
 * 无返回值的结果类型（对应 kotlin Unit），en0&lt;zo2&gt; 的 invoke 返回 null。
 */
public final class zo2 {

    private zo2() {
    }
}
