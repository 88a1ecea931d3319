/*
 * Stand-in for the handwriting recogniser behind the content server's hcr.php
 * (RemoteRequests.queryCharRecognition, "q": the strokes as "x a y a ..."), a service that no served
 * package can stand for. It reads no strokes: a test, playing the user's pen, hands it the
 * candidates that what the user writes stands for (write), and every recognition answers with
 * them until the next write; with none handed, with no candidates. answer(strokes) is hcr.php's
 * reply: {state:1, msg:"", data:{words:[...]}}.
 */
package contentserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HandwritingRecognizer {

    private static List<String> candidates = new ArrayList<>();

    private HandwritingRecognizer() {
    }

    /** For tests: the user writes what these candidates stand for, best first. */
    public static synchronized void write(String... words) {
        candidates = new ArrayList<>(Arrays.asList(words));
    }

    /** hcr.php's reply to the strokes. */
    public static synchronized JSONObject answer(String strokes) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("words", new JSONArray(candidates));
        JSONObject reply = new JSONObject();
        reply.put("state", 1);
        reply.put("msg", "");
        reply.put("data", data);
        return reply;
    }
}
