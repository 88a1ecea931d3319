/*
 * Builds the TradeEntity for payment: one PayGrantInfo for each textbook that
 * BookInfoDao.getBookMapByGrant returns, copying the grant, title and both price pairs, plus the
 * channels allowed by the SettingsStore flags. An empty or null book map gives null, and so does
 * any exception, which is logged first.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.base.payentrys.PayGrantInfo;
import cn.soldedor.base.payentrys.TradeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购买信息：由 price_details 保存到教材表的价格组成，每个教材一项；
 * 支付方式取自 SettingsStore 中服务器给出的 ctypes。教材表为空时返回 null。
 */
public class TradeStore {
    private static final String TAG = TradeStore.class.getSimpleName();

    public static TradeEntity getTradeEntity() {
        try {
            Map<String, TeachingMaterialInfo> books = BookInfoDao.getBookMapByGrant();
            if (books == null || books.isEmpty()) {
                return null;
            }
            List<PayGrantInfo> items = new ArrayList<>();
            // Items follow the iteration order of the map's values, so their order is whatever the
            // map returned.
            for (TeachingMaterialInfo book : books.values()) {
                PayGrantInfo item = new PayGrantInfo();
                item.setGrant(book.grant);
                item.setTitle(book.title);
                item.setPrice(book.price);
                item.setPrice_txt(book.price_txt);
                item.setPrint_price(book.print_price);
                item.setPrint_price_txt(book.print_price_txt);
                items.add(item);
            }
            // Channels are added in a fixed order, alipay then wxpay. With both flags off the list
            // is empty, not null.
            List<String> ctypes = new ArrayList<>();
            if (SettingsStore.getInstance().isCtypesAlipay()) {
                ctypes.add("alipay");
            }
            if (SettingsStore.getInstance().isCtypesWxpay()) {
                ctypes.add("wxpay");
            }
            TradeEntity entity = new TradeEntity();
            entity.setItems(items);
            entity.setCtypes(ctypes);
            return entity;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }
}
