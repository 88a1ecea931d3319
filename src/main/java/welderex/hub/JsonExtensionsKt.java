/*
 * Helpers around org.json values: null-or-empty checks, reading one string field from JSON text,
 * and copying an array into a list of strings. Parse and conversion errors are logged through
 * WelderexLogApi and never thrown to the caller.
 */
package welderex.hub;

import com.welderex.log.api.WelderexLogApi;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class JsonExtensionsKt {
    public static final boolean isNullOrEmptyObject(@Nullable JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }

    public static final boolean isNullOrEmptyArray(@Nullable JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    @Nullable
    public static final String getJsonValue(@NotNull String str, @NotNull String key) {
        String value;
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            // Malformed text throws JSONException here. The catch below logs it with the key and
            // returns null.
            JSONObject jsonObject = new JSONObject(str);
            // A missing key and an explicit JSON null both return null without logging. Only the
            // exception path logs.
            if (!jsonObject.has(key) || jsonObject.isNull(key)) {
                return null;
            }
            value = jsonObject.getString(key);
            return value;
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception("String.getJsonValue() key=" + key, e);
            return null;
        }
    }

    @NotNull
    public static final List<String> toStringList(@NotNull JSONArray jsonArray) {
        Intrinsics.checkNotNullParameter(jsonArray, "<this>");
        ArrayList arrayList = new ArrayList();
        Result.Companion successCompanion = Result.Companion;
        Object result;
        try {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Elements are copied in index order, so the list keeps the array's order.
                String optString = jsonArray.optString(i);
                Intrinsics.checkNotNullExpressionValue(optString, "optString(i)");
                arrayList.add(optString);
            }
            // A throwable stops the loop. Entries added before it stay in the returned list, and
            // the error is only logged, so a partial list can come back.
            result = Result.constructor_impl(UnitValue.INSTANCE);
        } catch (Throwable th) {
            Result.Companion failureCompanion = Result.Companion;
            result = Result.constructor_impl(ResultUtils.createFailure(th));
        }
        Throwable exception = Result.exceptionOrNull_impl(result);
        if (exception != null) {
            WelderexLogApi.INSTANCE.exception("JSONArray.toStringList()", exception);
        }
        return arrayList;
    }
}
