package welderex.hub;

/**
 * 接口路径常量。
 */
public final class ApiUrls {

    /** 首页服务的路径（接在 https://dictapp.example/&lt;环境后缀&gt; 之后） */
    public static final String basePath = "home/";

    private ApiUrls() {
    }
}
