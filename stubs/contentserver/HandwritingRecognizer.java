/*
 * Stand-in for the handwriting recogniser behind the content server's hcr.php
 * (RemoteRequests.queryCharRecognition, "q": the points as "x a y a ...", each stroke ended by the point -1,0).
 * It hands the strokes to Debian's zinnia command (packages zinnia-utils and tegaki-zinnia-simplified-chinese, whose
 * model is handwriting-zh_CN.model): the strokes, moved into the middle of a square, as zinnia's
 * (character (width N)(height N)(strokes ((x y)...)...)), and zinnia's candidates, best first, are the answer.
 * answer(strokes) is hcr.php's reply: {state:1, msg:"", data:{words:[...]}}.
 */
package contentserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HandwritingRecognizer {

    private static final String MODEL = "/usr/share/tegaki/models/zinnia/handwriting-zh_CN.model";

    private HandwritingRecognizer() {
    }

    /** hcr.php's reply to the strokes. */
    public static synchronized JSONObject answer(String strokes) throws Exception {
        JSONObject data = new JSONObject();
        data.put("words", new JSONArray(recognize(strokes)));
        JSONObject reply = new JSONObject();
        reply.put("state", 1);
        reply.put("msg", "");
        reply.put("data", data);
        return reply;
    }

    /** zinnia's candidates for the strokes, best first. */
    private static List<String> recognize(String strokes) throws Exception {
        String[] numbers = strokes.split("a");
        List<List<int[]>> lines = new ArrayList<>();
        List<int[]> line = new ArrayList<>();
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int i = 0; i + 1 < numbers.length; i += 2) {
            int x = Integer.parseInt(numbers[i]);
            int y = Integer.parseInt(numbers[i + 1]);
            if (x == -1 && y == 0) {
                lines.add(line);
                line = new ArrayList<>();
                continue;
            }
            line.add(new int[]{x, y});
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        lines.add(line);
        List<String> words = new ArrayList<>();
        if (minX > maxX) {
            return words;
        }
        int side = Math.max(maxX - minX, maxY - minY) * 6 / 5 + 10;
        int left = (side - (maxX - minX)) / 2 - minX;
        int top = (side - (maxY - minY)) / 2 - minY;
        StringBuilder input = new StringBuilder("(character (width " + side + ")(height " + side + ")(strokes ");
        for (List<int[]> points : lines) {
            if (points.isEmpty()) continue;
            input.append("(");
            for (int[] point : points) {
                input.append("(").append(point[0] + left).append(" ").append(point[1] + top).append(")");
            }
            input.append(")");
        }
        input.append("))\n");

        Process process = new ProcessBuilder("zinnia", "-m", MODEL, "-n", "10")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.toString().getBytes(StandardCharsets.UTF_8));
        }
        // "Answer: " and then one "candidate score" line each
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            for (String row = out.readLine(); row != null; row = out.readLine()) {
                String[] parts = row.trim().split(" ");
                if (parts.length == 2) {
                    words.add(parts[0]);
                }
            }
        }
        if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new IllegalStateException("zinnia failed");
        }
        return words;
    }
}
