package welderex.hub;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.base.dbentrys.UserGrantInfo;

import java.util.List;
import java.util.Map;

/**
 * 教材（附加包）信息：教材列表存于 table_book_info，当前用户已下载的教材及其版本存于
 * table_user_product_info（见 BookInfoDao）。
 */
public class AdditionManager {
    private static final String TAG = AdditionManager.class.getSimpleName();

    private static AdditionManager instance;

    private AdditionManager() {
    }

    public static synchronized AdditionManager getInstance() {
        if (instance == null) {
            instance = new AdditionManager();
        }
        return instance;
    }

    //当前用户id，未登录为0
    private int currentUid() {
        try {
            return Integer.parseInt(AccountManager.getInstance().getCurrentUserId());
        } catch (NumberFormatException e) {
            Logger.error(TAG, e);
            return 0;
        }
    }

    /**
     * 需要向服务器查询授权的授权码：所有教材的 grant（捆绑包除外）
     */
    public List<String> getAuthIds() {
        return BookInfoDao.getGrants();
    }

    /**
     * 所有教材的 dtypeId，用于请求各教材的首页
     */
    public List<Integer> getLessonIds() {
        return BookInfoDao.getDtypeIds();
    }

    public boolean saveBooks(Map<String, TeachingMaterialInfo> books) {
        return BookInfoDao.saveBooks(books);
    }

    /**
     * 年级名称列表
     */
    public List<String> getBookLevelNames() {
        return BookInfoDao.getGrades();
    }

    /**
     * 某年级的教材，按出版社分组
     */
    public Map<String, List<TeachingMaterialInfo>> getBookDetails(String level) {
        return BookInfoDao.getBooksByGradeGroupedByPress(level);
    }

    /**
     * 按授权码取教材，不存在时为 null
     */
    public TeachingMaterialInfo getMaterialInfo(String grant) {
        if (StringUtils.isEmpty(grant)) {
            return null;
        }
        return BookInfoDao.getBookByGrant(grant);
    }

    /**
     * 按教材类型（dtypeId）取教材，不存在时为 null
     */
    public TeachingMaterialInfo getMaterial(int dtypeId) {
        return BookInfoDao.getBookByDtype(dtypeId);
    }

    /**
     * 当前用户是否已添加该教材
     */
    public boolean hasAddition(String grant) {
        if (StringUtils.isEmpty(grant)) {
            return false;
        }
        return BookInfoDao.hasUserGrant(currentUid(), grant);
    }

    /**
     * 当前用户是否已下载该教材（下载完成时记录了版本）
     */
    public boolean isDownloaded(String grant) {
        if (StringUtils.isEmpty(grant)) {
            return false;
        }
        List<UserGrantInfo> infos = BookInfoDao.getUserGrantInfos(currentUid());
        for (UserGrantInfo info : infos) {
            if (grant.equals(info.grant)) {
                return !StringUtils.isEmpty(info.version);
            }
        }
        return false;
    }

    /**
     * 下载完成后记录当前用户该教材的版本
     */
    public boolean saveGrantVersion(String grant, String version) {
        return BookInfoDao.addUserGrantWithVersion(currentUid(), grant, version);
    }
}
