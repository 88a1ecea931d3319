/*
 * Runs Lua scripts on Android through LuaJava, taking script, HTML and JS content from a
 * TemplateDataProvider by key. initLuaState builds the interpreter, registers println,
 * nativeLoadFile and nativeLoadResource, and hooks a provider-backed module loader and the app
 * files directory into require. loadLuaFile picks text or byte data, and the loadLuaData variants
 * compile it and run it under debug.traceback. The text that println gathers in the shared output
 * buffer becomes the result. executeLuaFunction reloads a script and then calls one of its global
 * functions; setProvider must run first, and a closed interpreter is rebuilt lazily.
 */
package cn.soldedor.base.luaresolver;

import android.content.Context;
import android.util.Log;

import welderex.hub.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

/**
 * Lua 接口实现,封装基础lua接口
 */
public class AndroidLuaState {

    private final static String TAG = "AndroidLuaState";

    /** 上下文实例 */
    private Context context = null;

    /** lua虚拟机 */
    private LuaState mLuaState = null;

    /** lua打印信息 */
    private StringBuilder output = new StringBuilder();

    /** 数据提供者 **/
    private TemplateDataProvider provider = null;

    /**
     * 构造函数
     *
     * @param context
     *            Context
     */
    public AndroidLuaState(Context context) {
        this.context = context;
        initLuaState();
    }


    /**
     * 获取错误原因
     */
    private synchronized String errorReason(int error) {
        // Maps Lua 5.1 status codes to text; any other value, such as 5, becomes "Unknown error
        // 5".
        switch (error) {
            case 4:
                return "Out of memory";
            case 3:
                return "Syntax error";
            case 2:
                return "Runtime error";
            case 1:
                return "Yield error";
        }
        return "Unknown error " + error;
    }

    /**
     * 初始化lua虚拟机,并且注册基础函数
     */
    private synchronized void initLuaState() {
        mLuaState = LuaStateFactory.newLuaState();
        // Opens the standard libraries, which supply the debug.traceback function and the package
        // table used below.
        mLuaState.openLibs();
        try {
            // This object stays on the stack after setup until loadLuaData clears the stack with
            // setTop(0).
            mLuaState.pushJavaObject(this);
            JavaFunction print = new JavaFunction(mLuaState) {
                @Override
                public int execute() throws LuaException {
                    // Starts at 2 because LuaJava passes the JavaFunction itself as the first
                    // stack entry, and the real arguments follow it.
                    for (int i = 2; i <= mLuaState.getTop(); i++) {
                        int t = mLuaState.type(i);
                        String str = mLuaState.typeName(t);
                        String buffer = null;
                        // For nil or a table the string conversion yields null, and col then
                        // writes the type name instead, so println(nil) appends "nil" and a tab.
                        switch (str) {
                            case "boolean":
                                if (mLuaState.toBoolean(i)) {
                                    buffer = "true";
                                } else {
                                    buffer = "false";
                                }
                                break;
                            case "userdata":
                                Object object = mLuaState.toJavaObject(i);
                                buffer = object != null ? object.toString() : null;
                                break;
                            default:
                                buffer = mLuaState.toString(i);
                                break;
                        }
                        col(str, buffer);
                    }
                    return 0;
                }

                // 无法取得值时输出类型名
                private void col(String typeName, String info) {
                    String buffer = info;
                    if (buffer == null) {
                        buffer = typeName;
                    }
                    // Each value is followed by a tab and no line break, so println("a", 1)
                    // appends "a\t1\t" to output and also logs each piece.
                    output.append(buffer);
                    output.append("\t");
                    exception(TAG, buffer);
                }
            };
            // Lua's own print is left as it is; only text passed to println reaches the output
            // returned by the load methods.
            print.register("println");

            JavaFunction _nativeLoadFile = new JavaFunction(mLuaState) {
                // luajava callback function must ovverride execute function
                @Override
                public int execute() throws LuaException {
                    // Takes the module name from the top of the stack, which is the last argument
                    // passed.
                    String moduleName = mLuaState.toString(-1);
                    try {
                        String luaData = provider.getHtmlTextData(moduleName);
                        mLuaState.pushString(luaData);
                        // setGlobal pops the HTML text into the global _html_data, so scripts read
                        // the text from that global after the call.
                        mLuaState.setGlobal("_html_data");
                        return 1;
                    } catch (Exception e) {
                        exception(TAG, e);
                        // On any exception, including a provider not yet set, the stack trace is
                        // turned into text and pushed as the call's result.
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        e.printStackTrace(new java.io.PrintStream(os));
                        mLuaState.pushString("Cannot load module " + moduleName + ":\n" + os.toString());
                        return 1;
                    }
                }
            };
            _nativeLoadFile.register("nativeLoadFile");

            JavaFunction _nativeLoadResource = new JavaFunction(mLuaState) {
                // luajava callback function must ovverride execute function
                @Override
                public int execute() throws LuaException {
                    String moduleName = mLuaState.toString(-1);
                    try {
                        String luaData = provider.getJsTextData(moduleName);
                        mLuaState.pushString(luaData);
                        // Same pattern as nativeLoadFile, but fetches JS text and publishes it as
                        // the global _resource_data.
                        mLuaState.setGlobal("_resource_data");
                        return 1;
                    } catch (Exception e) {
                        exception(TAG, e);
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        e.printStackTrace(new java.io.PrintStream(os));
                        mLuaState.pushString("Cannot load module " + moduleName + ":\n" + os.toString());
                        return 1;
                    }
                }
            };
            _nativeLoadResource.register("nativeLoadResource");

            // load lua modules through the provider.
            JavaFunction loader = new JavaFunction(mLuaState) {
                // Searcher for require: compiles the provider's bytes for the module name and
                // leaves the compiled chunk on the stack for require to run.
                @Override
                public int execute() throws LuaException {
                    String moduleName = mLuaState.toString(-1);
                    try {
                        byte[] data = provider.getLuaByteData(moduleName);
                        mLuaState.LloadBuffer(data, moduleName);
                        return 1;
                    } catch (Exception e) {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        e.printStackTrace(new java.io.PrintStream(os));
                        // Returning a message string tells require that this searcher found
                        // nothing, and require adds the text to its error report.
                        mLuaState.pushString("Cannot load module " + moduleName + ":\n" + os.toString());
                        return 1;
                    }
                }
            };

            // Add android's script file loader into package.loaders table
            mLuaState.getGlobal("package");
            mLuaState.getField(-1, "loaders");
            int numLoaders = mLuaState.objLen(-1);
            mLuaState.pushJavaFunction(loader);
            // Appended after the built-in searchers, so preload, package.path and package.cpath
            // are tried before the provider; with 4 existing loaders it goes into slot 5.
            mLuaState.rawSetI(-2, numLoaders + 1);
            // Pops the loaders table, leaving package on top for the path edit below.
            mLuaState.pop(1);
            // package.path
            mLuaState.getField(-1, "path");
            String mPath = context.getFilesDir() + "/?.lua";
            mLuaState.pushString(";" + mPath);
            // Joins the old path with ";<filesDir>/?.lua", so require also finds plain .lua files
            // in the app's private files directory, after the existing patterns.
            mLuaState.concat(2);
            mLuaState.setField(-2, "path");
            mLuaState.pop(1);
        } catch (Exception e) {
            // Any setup failure is only logged, and the state may then lack some of the
            // registrations above.
            exception(TAG, e);
        }
    }

    /**
     * 动态加载lua数据(String类型)
     *
     * @param text
     *            数据字符串
     * @param traceback
     *            是否打印跟踪信息
     */
    private synchronized String loadLuaData(String text, boolean traceback) throws LuaException {
        // A state closed by close() is rebuilt here, which also drops every global left by earlier
        // scripts.
        if (mLuaState == null) {
            reset();
        }
        // 设置堆栈size,防止出现异常情况
        mLuaState.setTop(0);
        // Only compiles: status 0 leaves the chunk at index 1, otherwise the error message is on
        // top.
        int retCode = mLuaState.LloadString(text);
        if (traceback) {
            if (retCode == 0) {
                // get debug.traceback function and put it into stack
                mLuaState.getGlobal("debug");
                mLuaState.getField(-1, "traceback");
                mLuaState.remove(-2);
                // Removing the debug table and inserting traceback below the chunk gives the stack
                // [traceback, chunk], so pcall's handler index -2 points at traceback.
                mLuaState.insert(-2);
                // 加载并执行函数
                retCode = mLuaState.pcall(0, 0, -2);
                // On success the collected println text is returned and the buffer emptied; output
                // from a failed run stays and is prepended to the next result.
                if (retCode == 0) {
                    String data = output.toString();
                    // 重置output,便于下次获取
                    output.setLength(0);
                    return data;
                }
            }
            // Reached on a compile or a run failure; the top of the stack holds the error text,
            // with a traceback for run errors.
            throw new LuaException(errorReason(retCode) + ": " + mLuaState.toString(-1));
        }
        // With traceback false the chunk is compiled but never run.
        return null;
    }

    /**
     * 动态加载lua数据(byte[]类型)
     */
    private synchronized String loadLuaData(byte[] data, String key, boolean traceback) throws LuaException {
        if (mLuaState == null) {
            reset();
        }
        // 设置堆栈size,防止出现异常情况
        mLuaState.setTop(0);
        int retCode = mLuaState.LloadBuffer(data, key);
        if (traceback) {
            if (retCode != 0) {
                reset();
                throw new LuaException(errorReason(retCode) + ": " + mLuaState.toString(-1));
            }
            // get debug.traceback function and put it into stack
            mLuaState.getGlobal("debug");
            mLuaState.getField(-1, "traceback");
            mLuaState.remove(-2);
            mLuaState.insert(-2);
            // 加载并执行函数
            retCode = mLuaState.pcall(0, 0, -2);
            if (retCode == 0) {
                String retData = output.toString();
                // 重置output,便于下次获取
                output.setLength(0);
                return retData;
            }
        }
        // Unlike the text variant, a failed run ends here and returns null instead of throwing,
        // leaving the error text on the stack.
        return null;
    }

    /**
     * 通过key获取内部数据并执行
     *
     */
    private synchronized String loadLuaFile(String key) throws LuaException {
        // Without a provider nothing can be loaded, so setProvider has to be called before any
        // execute method.
        if (provider == null) {
            throw new LuaException("数据源不存在!");
        }
        // Only the "dict" flavor uses byte data; every other flavor runs the provider's text
        // through the string variant, without the empty-data check.
        if (!AppConfig.getInstance().getFlavor().equals("dict")) {
            String data = provider.getLuaTextData(key);
            return loadLuaData(data,true);
        }
        byte[] data = provider.getLuaByteData(key);
        // Null and zero-length data are both treated as a missing file.
        if (data == null || data.length == 0) {
            throw new LuaException("文件" + key + "不存在!");
        }
        return loadLuaData(data, key, true);
    }

    /**
     * 输出日志信息
     */
    private void exception(String key, String message) {
        // Logging depends on the app's log switch, so with logging off, errors and println echoes
        // are dropped.
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.e(key, message);
        }
    }

    /**
     * 输出日志信息
     */
    private void exception(String key, Throwable e) {
        if (AppConfig.getInstance().isLogEnabled()) {
            Log.e(key, key, e);
        }
    }

    /**
     * 关闭lua虚拟机
     */
    public void close() {
        // Returns early when already closed, and nulls the field so that the next load rebuilds
        // the interpreter.
        if (mLuaState == null || mLuaState.isClosed()) {
            return;
        }
        mLuaState.close();
        mLuaState = null;
    }


    /**
     * 执行lua文件,适用于初次加载脚本.此方法会创建脚本对象并执行一次
     *
     * @param key
     *            脚本key
     * @return 输出信息
     */
    public synchronized String executeLua(String key) {
        // Returns the script's println output, or null on any LuaException, which is only logged.
        try {
            return loadLuaFile(key);
        } catch (LuaException e) {
            exception(TAG, e);
        }
        return null;
    }

    /**
     * 执行lua文件中的某一函数
     *
     * @param hdKey
     *            脚本key
     * @param funcKey
     *            函数key
     * @param params
     *            参数
     * @return 函数返回值
     */
    public synchronized String executeLuaFunction(String hdKey, String funcKey, Object params) {
        try {
            // The script is reloaded on each call.
            loadLuaFile(hdKey);
            // The println output of that load is discarded here, and rerunning the top-level code
            // redefines the script's globals before the call.
            if (mLuaState == null) {
                reset();
            }
            mLuaState.getGlobal(funcKey);
            mLuaState.pushJavaObject(params);
            // One argument, one result and handler index 0, meaning no handler, so error messages
            // carry no traceback.
            int retCode = mLuaState.pcall(1, 1, 0);
            if (retCode != 0) {
                throw new LuaException(errorReason(retCode) + ": " + mLuaState.toString(-1));
            }
            mLuaState.setField(LuaState.LUA_GLOBALSINDEX, "result");
            // setField pops the return value into the global result, and the LuaObject read back
            // for it is converted with toString.
            return mLuaState.getLuaObject("result").toString();
        } catch (LuaException e) {
            exception(TAG, e);
        }
        return null;
    }

    /**
     * 执行lua文件中的某一函数
     */
    public synchronized String executeLuaFunction(String key, String funcKey, ArrayList<Object> params) {
        try {
            loadLuaFile(key);
            if (mLuaState == null) {
                reset();
            }
            mLuaState.getGlobal(funcKey);
            // Arguments are pushed in list order; an empty list calls the function with none,
            // while a null list throws NullPointerException, which the catch below does not
            // handle.
            for (Object object : params) {
                mLuaState.pushJavaObject(object);
            }
            int retCode = mLuaState.pcall(params.size(), 1, 0);
            if (retCode != 0) {
                throw new LuaException(errorReason(retCode) + ": " + mLuaState.toString(-1));
            }
            mLuaState.setField(LuaState.LUA_GLOBALSINDEX, "result");
            return mLuaState.getLuaObject("result").toString();
        } catch (LuaException e) {
            exception(TAG, e);
        }
        return null;
    }

    /**
     * 重置lua虚拟机
     */
    public void reset() {
        // Discards the whole interpreter, so modules, globals and registrations are all rebuilt
        // from scratch.
        close();
        initLuaState();
    }

    /**
     * Only stores the reference, which is read when scripts load and inside the native callbacks,
     * so it can be swapped between runs.
     */
    public void setProvider(TemplateDataProvider provider) {
        this.provider = provider;
    }
}
