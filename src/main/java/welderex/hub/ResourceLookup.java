/*
 * Maps resource names to ids at run time with Resources.getIdentifier and caches each result in a
 * static map per resource type, keyed by name only. The type name given to getIdentifier is read
 * from a known framework resource of that type, for example array from
 * android.R.array.emailAddressTypes. A name that is not found yields id 0, which is cached like
 * any other id until clearCaches empties the maps. The maps are plain HashMaps shared by all
 * callers, and the ByName variants use the context held by AppConfig.
 */
package welderex.hub;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

public class ResourceLookup {

    private static final String TAG = "ResourceLookup";

    private static Map<String, Integer> stringIds = new HashMap<String, Integer>();

    private static Map<String, Integer> colorIds = new HashMap<String, Integer>();

    private static Map<String, Integer> drawableIds = new HashMap<String, Integer>();

    private static Map<String, Integer> arrayIds = new HashMap<String, Integer>();

    private static TypedValue sharedTypedValue = new TypedValue();

    public static void clearCaches() {

        stringIds.clear();
        colorIds.clear();
        drawableIds.clear();
        arrayIds.clear();
    }

    public static int findArrayId(Context ctx, String name) {

        int result;

        String packageName = ctx.getPackageName();

        try {

            if (arrayIds.containsKey(name)) {
                result = arrayIds.get(name);
            } else {
                String defType = ctx.getResources().getResourceTypeName(android.R.array.emailAddressTypes);
                result = ctx.getResources().getIdentifier(name, defType, packageName);
                arrayIds.put(name, result);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.warn(TAG, e);
            result = 0;
        }

        return result;
    }

    public static int findColorId(Context ctx, String name) {

        int result;

        String packageName = ctx.getPackageName();

        try {
            if (colorIds.containsKey(name)) {
                result = colorIds.get(name);
            } else {
                String defType = ctx.getResources().getResourceTypeName(android.R.color.background_dark);
                result = ctx.getResources().getIdentifier(name, defType, packageName);
                colorIds.put(name, result);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.warn(TAG, e);
            result = 0;
        }

        return result;
    }

    public static int findDrawableId(Context ctx, String name) {

        int result;

        String packageName = ctx.getPackageName();

        try {
            if (drawableIds.containsKey(name)) {
                result = drawableIds.get(name);
            } else {
                String defType = ctx.getResources().getResourceTypeName(android.R.drawable.sym_def_app_icon);
                result = ctx.getResources().getIdentifier(name, defType, packageName);
                drawableIds.put(name, result);
            }
        } catch (Exception anfe) {
            Logger.error(TAG, anfe);
            Logger.warn(TAG, anfe);
            result = 0;
        }

        return result;
    }

    /**
     * Caches into drawableIds, the map findDrawableId also uses, so a name resolved by either
     * method is afterwards returned from that map by both.
     */
    public static int findMipmapId(Context ctx, String name) {

        int result;

        String packageName = ctx.getPackageName();

        try {
            if (drawableIds.containsKey(name)) {
                result = drawableIds.get(name);
            } else {
                String defType = ctx.getResources().getResourceTypeName(android.R.mipmap.sym_def_app_icon);
                result = ctx.getResources().getIdentifier(name, defType, packageName);
                drawableIds.put(name, result);
            }
        } catch (Exception anfe) {
            Logger.error(TAG, anfe);
            Logger.warn(TAG, anfe);
            result = 0;
        }

        return result;
    }

    /**
     * Returns the string for a named string resource. When getIdentifier finds no such resource,
     * it returns the name itself, so an unknown name abc comes back as abc.
     */
    public static String getStringByName(Context ctx, String name) {
        int result;

        String packageName = ctx.getPackageName();

        try {
            if (stringIds.containsKey(name)) {
                result = stringIds.get(name);
            } else {
                String defType = ctx.getResources().getResourceTypeName(android.R.string.cancel);
                result = ctx.getResources().getIdentifier(name, defType, packageName);
                stringIds.put(name, result);
            }
        } catch (Exception anfe) {
            Logger.error(TAG, anfe);
            result = -1;
        }

        if (result == 0) {
            return name;
        } else {
            return ctx.getString(result);
        }
    }

    /**
     * complexToFloat takes the value part of the dimension and applies no unit, so a 16dp resource
     * gives 16, and the cast then drops any fraction, turning 12.7 into 12. The single shared
     * TypedValue is filled and read under its own lock so two callers cannot overwrite each
     * other's value.
     */
    public static int getDimensionPixels(Context ctx, int resId) {

        int result;

        synchronized (sharedTypedValue) {

            TypedValue stub = sharedTypedValue;

            Resources res = ctx.getResources();

            res.getValue(resId, stub, true);

            result = (int)TypedValue.complexToFloat(stub.data);
        }

        return result;
    }

    /**
     * These wrappers call the lookups above with the application context from AppConfig.
     */
    public static int findArrayIdByName(String name) {
        return findArrayId(AppConfig.getInstance().getContext(), name);
    }

    public static int findColorIdByName(String name) {
        return findColorId(AppConfig.getInstance().getContext(), name);
    }

    public static int findMipmapIdByName(String name) {
        return findMipmapId(AppConfig.getInstance().getContext(), name);
    }

    public static String getStringByNameInApp(String name) {
        return getStringByName(AppConfig.getInstance().getContext(), name);
    }

}
