package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

/**
 * Stand-in for the pay and grant services' product and licence paths (https://pay.&lt;suffix&gt;dictapp.example/,
 * https://grant.&lt;suffix&gt;dictapp.example/), which can't be had.
 *
 * price_details.php and price_page.php answer from data/products.json: the products (books, each a
 * TeachingMaterialInfo keyed by grant), the pay types (ctypes) and each product's page (md5, html,
 * others[], images[]) keyed by its dtype. The licence server is not had: activate.php and limits.php
 * always refuse, and grant nothing.
 */
public final class ProductHandlers {

    /** State the licence stand-in answers with: nothing is granted. */
    static final int STATE_REFUSED = 4;

    private ProductHandlers() {
    }

    public static void register() {
        ContentServer.route("/pay/price_details.php", ProductHandlers::priceDetails);
        ContentServer.route("/pay/price_page.php", ProductHandlers::pricePage);
        ContentServer.route("/pay/activate.php", ProductHandlers::activate);
        ContentServer.route("/grant/limits.php", ProductHandlers::limits);
    }

    static JSONObject products() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(ContentServer.dataFile("products.json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** price_details.php: data {grant: product as JSON text}, ctypes. */
    static ContentServer.Reply priceDetails(ContentServer.Request request) throws Exception {
        JSONObject products = products();
        JSONObject books = products.getJSONObject("books");
        JSONObject data = new JSONObject();
        for (Iterator<String> it = books.keys(); it.hasNext(); ) {
            String grant = it.next();
            data.put(grant, books.getJSONObject(grant).toString());
        }
        JSONObject envelope = ContentServer.envelope(1, "");
        envelope.put("data", data);
        envelope.put("ctypes", products.getJSONArray("ctypes"));
        return ContentServer.json(envelope);
    }

    /**
     * price_page.php: pages {id: stored md5 or ""}. Each known id gets its page; one whose md5 the app
     * already has gets html null (nothing new). An unknown id is left out.
     */
    static ContentServer.Reply pricePage(ContentServer.Request request) throws Exception {
        JSONObject pages = products().getJSONObject("pages");
        JSONObject asked = request.body.optJSONObject("pages");
        JSONObject data = new JSONObject();
        for (Iterator<String> it = asked == null ? null : asked.keys(); it != null && it.hasNext(); ) {
            String id = it.next();
            JSONObject page = pages.optJSONObject(id);
            if (page == null) {
                continue;
            }
            if (page.getString("md5").equals(asked.optString(id))) {
                JSONObject same = new JSONObject();
                same.put("md5", page.getString("md5"));
                same.put("html", JSONObject.NULL);
                same.put("others", new JSONArray());
                same.put("images", new JSONArray());
                data.put(id, same);
            } else {
                data.put(id, page);
            }
        }
        JSONObject envelope = ContentServer.envelope(1, "");
        envelope.put("data", data);
        return ContentServer.json(envelope);
    }

    /** activate.php: the licence server stand-in refuses every code. */
    static ContentServer.Reply activate(ContentServer.Request request) throws Exception {
        return ContentServer.json(ContentServer.envelope(STATE_REFUSED, "激活码无效"));
    }

    /** limits.php: the grant service stand-in refuses; the app keeps its own default limits. */
    static ContentServer.Reply limits(ContentServer.Request request) throws Exception {
        return ContentServer.json(ContentServer.envelope(STATE_REFUSED, "授权无效"));
    }
}
