/*
 * Stand-in for org.keplerproject.luajava.LuaState (LuaJava 1.1 over native Lua 5.1; its libluajava.so
 * cannot load on the JVM). Lua runs on org.luaj:luaj-jse instead, and the Lua C API stack that LuaJava
 * exposes is emulated with a list of LuaJ values: positive indices count from the bottom of the
 * current frame (1 is the first slot), negative ones from the top (-1 is the top), and
 * LUA_GLOBALSINDEX names the globals table. While a JavaFunction runs it gets its own frame, as a
 * C function does in Lua. Only the members the app calls are here.
 */
package org.keplerproject.luajava;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaClosure;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaThread;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.DebugLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;
import org.luaj.vm2.lib.jse.LuajavaLib;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class LuaState {

    /** Pseudo-index of the globals table (Lua 5.1). */
    public static final int LUA_GLOBALSINDEX = -10002;

    /** Lua 5.1 status codes. */
    private static final int LUA_ERRRUN = 2;
    private static final int LUA_ERRSYNTAX = 3;

    /** Lua 5.1 type names by type code; LUA_TNONE (-1) is "no value". */
    private static final String[] TYPE_NAMES = {
            "nil", "boolean", "userdata", "number", "string", "table", "function", "userdata", "thread"
    };

    private final Globals globals;

    /** The emulated stack; the current frame starts at base. */
    private final List<LuaValue> stack = new ArrayList<>();
    private int base = 0;

    private boolean closed = false;

    LuaState() {
        globals = new Globals();
        // The loaders for text and binary chunks, so chunks load even before openLibs.
        LoadState.install(globals);
        LuaC.install(globals);
    }

    /* ---------- state ---------- */

    /**
     * Loads the standard libraries (luaL_openlibs), debug included. LuaJ follows Lua 5.2, so the
     * Lua 5.1 names that scripts written for LuaJava use are added: package.loaders (the same table
     * as package.searchers), unpack and loadstring.
     */
    public void openLibs() {
        globals.load(new JseBaseLib());
        globals.load(new PackageLib());
        // Lua 5.1's luaL_openlibs has no bit32 library, so scripts here see a bit32 global that
        // LuaJava would leave nil.
        globals.load(new Bit32Lib());
        globals.load(new TableLib());
        globals.load(new StringLib());
        globals.load(new CoroutineLib());
        globals.load(new JseMathLib());
        globals.load(new JseIoLib());
        globals.load(new JseOsLib());
        globals.load(new LuajavaLib());
        globals.load(new DebugLib());

        LuaValue pkg = globals.get("package");
        if (pkg.istable() && pkg.get("loaders").isnil()) {
            pkg.set("loaders", pkg.get("searchers"));
        }
        LuaValue table = globals.get("table");
        if (globals.get("unpack").isnil() && table.istable()) {
            globals.set("unpack", table.get("unpack"));
        }
        if (globals.get("loadstring").isnil()) {
            globals.set("loadstring", globals.get("load"));
        }
    }

    public void close() {
        // LuaJava's close frees the native state, after which the object must not be used; here
        // only the stack is emptied and the flag set, the globals stay, and every other method
        // keeps working.
        closed = true;
        stack.clear();
        base = 0;
    }

    public boolean isClosed() {
        return closed;
    }

    /* ---------- stack ---------- */

    public int getTop() {
        return stack.size() - base;
    }

    /**
     * A non-negative index sets the frame's size (new slots are nil); a negative one drops slots
     * from the top, so setTop(-1) keeps everything and setTop(-2) pops one value.
     */
    public void setTop(int idx) {
        int size = idx >= 0 ? base + idx : stack.size() + idx + 1;
        if (size < base) {
            size = base;
        }
        while (stack.size() > size) {
            stack.remove(stack.size() - 1);
        }
        while (stack.size() < size) {
            stack.add(LuaValue.NIL);
        }
    }

    public void pop(int n) {
        setTop(-n - 1);
    }

    /** Moves the top value into idx, shifting the values above idx up. */
    public void insert(int idx) {
        int position = position(idx);
        LuaValue top = stack.remove(stack.size() - 1);
        stack.add(position, top);
    }

    /** Removes the value at idx, shifting the values above it down. */
    public void remove(int idx) {
        stack.remove(position(idx));
    }

    public void pushString(String str) {
        push(str == null ? LuaValue.NIL : LuaValue.valueOf(str));
    }

    /**
     * Pushes a Java object; Lua code reaches its public methods and fields (obj:method(...)).
     */
    public void pushJavaObject(Object obj) {
        // LuaJava's pushJavaObject always pushes a userdata holding the object; CoerceJavaToLua
        // instead turns a String, Boolean or Number into a plain Lua value, so type then reports
        // string, boolean or number, and toJavaObject gives a String, Boolean or Double rather
        // than the object pushed.
        push(obj == null ? LuaValue.NIL : CoerceJavaToLua.coerce(obj));
    }

    public void pushJavaFunction(JavaFunction func) throws LuaException {
        if (func == null) {
            throw new LuaException("null JavaFunction");
        }
        // The value is pushed as a Lua function, so type(-1) gives 6 and Lua's type() says
        // "function"; LuaJava pushes a userdata with a __call metamethod, which both report as
        // userdata.
        push(new JavaFunctionValue(func));
    }

    /* ---------- reading values ---------- */

    /** The Lua 5.1 type code of the value at idx; -1 (LUA_TNONE) for an index with no value. */
    public int type(int idx) {
        LuaValue value = valueAt(idx);
        return value == null ? -1 : value.type();
    }

    public String typeName(int type) {
        if (type >= 0 && type < TYPE_NAMES.length) {
            return TYPE_NAMES[type];
        }
        return "no value";
    }

    public boolean toBoolean(int idx) {
        LuaValue value = valueAt(idx);
        return value != null && value.toboolean();
    }

    /** Strings and numbers as text; null for any other value (lua_tostring). */
    public String toString(int idx) {
        // lua_tostring, which LuaJava's toString uses, also replaces a number on the stack with
        // its string; here the stack value stays a number.
        LuaValue value = valueAt(idx);
        if (value == null || !value.isstring()) {
            return null;
        }
        return value.tojstring();
    }

    /**
     * The value at idx as a Java object: the object inside a Java userdata, String, Double,
     * Boolean, null for nil, and a LuaObject for tables and functions.
     */
    public Object toJavaObject(int idx) throws LuaException {
        LuaValue value = valueAt(idx);
        if (value == null || value.isnil()) {
            return null;
        }
        switch (value.type()) {
            case LuaValue.TBOOLEAN:
                return value.toboolean();
            case LuaValue.TNUMBER:
                return value.todouble();
            case LuaValue.TSTRING:
                return value.tojstring();
            case LuaValue.TUSERDATA:
            case LuaValue.TLIGHTUSERDATA:
                Object object = value.touserdata();
                return object != null ? object : new LuaObject(value);
            default:
                return new LuaObject(value);
        }
    }

    /** Length of a string or table (lua_objlen); 0 for other values. */
    public int objLen(int idx) {
        LuaValue value = valueAt(idx);
        if (value == null) {
            return 0;
        }
        if (value.istable()) {
            return value.rawlen();
        }
        if (value.isstring()) {
            return value.checkstring().length();
        }
        return 0;
    }

    public LuaObject getLuaObject(String globalName) {
        return new LuaObject(globals.get(globalName));
    }

    /* ---------- tables ---------- */

    public void getGlobal(String name) {
        push(globals.get(name));
    }

    /** Pops the top value into the global name. */
    public void setGlobal(String name) {
        globals.set(name, popValue());
    }

    /** Pushes t[k], t being the value at idx. */
    public void getField(int idx, String k) {
        push(checkValue(idx).get(k));
    }

    /** Pops the top value into t[k], t being the value at idx (taken before the pop). */
    public void setField(int idx, String k) {
        LuaValue table = checkValue(idx);
        table.set(k, popValue());
    }

    /** Pops the top value into t[n] without metamethods, t being the value at idx. */
    public void rawSetI(int idx, int n) {
        LuaValue table = checkValue(idx);
        table.rawset(n, popValue());
    }

    /**
     * Pops n values and pushes their concatenation (lua_concat); n = 0 pushes the empty string.
     */
    public void concat(int n) {
        if (n == 0) {
            push(LuaValue.EMPTYSTRING);
            return;
        }
        if (n == 1) {
            return;
        }
        int first = stack.size() - n;
        LuaValue result = stack.get(stack.size() - 1);
        for (int i = stack.size() - 2; i >= first; i--) {
            result = stack.get(i).concat(result);
        }
        setTop(-n - 1);
        push(result);
    }

    /* ---------- loading and calling ---------- */

    /**
     * Compiles a chunk (text or LuaJ binary) and pushes it as a function; returns 0. On failure it
     * pushes the error message and returns the syntax error code.
     */
    public int LloadBuffer(byte[] buff, String name) {
        if (buff == null) {
            push(LuaValue.valueOf("cannot load " + name + ": no data"));
            return LUA_ERRSYNTAX;
        }
        try {
            push(globals.load(new ByteArrayInputStream(buff), name, "bt", globals));
            return 0;
        } catch (LuaError e) {
            push(errorValue(e));
            return LUA_ERRSYNTAX;
        }
    }

    /** Like LloadBuffer, for chunk text. */
    public int LloadString(String str) {
        if (str == null) {
            push(LuaValue.valueOf("cannot load chunk: no text"));
            return LUA_ERRSYNTAX;
        }
        try {
            push(globals.load(str, chunkName(str)));
            return 0;
        } catch (LuaError e) {
            push(errorValue(e));
            return LUA_ERRSYNTAX;
        }
    }

    /**
     * Calls the function below the nArgs arguments on top, replacing them with nResults results
     * (all results for a negative count). A Lua error is thrown as a LuaException.
     */
    public void call(int nArgs, int nResults) throws LuaException {
        int functionPosition = stack.size() - nArgs - 1;
        LuaValue function = stack.get(functionPosition);
        Varargs args = argsFrom(functionPosition + 1);
        truncate(functionPosition);
        Varargs results;
        try {
            results = function.invoke(args);
        } catch (LuaError e) {
            throw new LuaException(e.getMessage());
        }
        pushResults(results, nResults);
    }

    /**
     * Calls like call, in protected mode: returns 0 with the results pushed, or the runtime error
     * code with the error value pushed. A non-zero errFunc is the index of a message handler, which
     * gets the error message and whose result is what is pushed (as with lua_pcall).
     */
    public int pcall(int nArgs, int nResults, int errFunc) {
        LuaValue handler = errFunc == 0 ? null : valueAt(errFunc);
        int functionPosition = stack.size() - nArgs - 1;
        LuaValue function = stack.get(functionPosition);
        Varargs args = argsFrom(functionPosition + 1);
        truncate(functionPosition);

        LuaThread thread = globals.running;
        LuaValue previousHandler = thread.errorfunc;
        if (handler != null && !handler.isnil()) {
            thread.errorfunc = handler;
        }
        try {
            pushResults(function.invoke(args), nResults);
            return 0;
        } catch (LuaError e) {
            LuaValue message = errorValue(e);
            // LuaJ runs the handler where the error is raised inside a Lua function; an error
            // raised before any Lua function ran gets it here.
            if (handler != null && handler.isfunction() && !(function instanceof LuaClosure)) {
                // If the handler itself raises an error, that LuaError leaves pcall uncaught,
                // because it is thrown inside a catch clause; lua_pcall instead returns LUA_ERRERR
                // (5).
                message = handler.call(message);
            }
            push(message);
            return LUA_ERRRUN;
        } catch (RuntimeException e) {
            push(LuaValue.valueOf(e.getMessage() != null ? e.getMessage() : e.toString()));
            return LUA_ERRRUN;
        } finally {
            thread.errorfunc = previousHandler;
        }
    }

    /* ---------- internals ---------- */

    private void push(LuaValue value) {
        stack.add(value == null ? LuaValue.NIL : value);
    }

    private LuaValue popValue() {
        if (stack.size() <= base) {
            return LuaValue.NIL;
        }
        return stack.remove(stack.size() - 1);
    }

    private void truncate(int size) {
        while (stack.size() > size) {
            stack.remove(stack.size() - 1);
        }
    }

    /** List position of a stack index of the current frame. */
    private int position(int idx) {
        int position = idx > 0 ? base + idx - 1 : stack.size() + idx;
        if (position < base || position >= stack.size()) {
            throw new IndexOutOfBoundsException("invalid stack index " + idx);
        }
        return position;
    }

    /** The value at idx, or null when idx holds no value. */
    private LuaValue valueAt(int idx) {
        // Only this pseudo-index is handled. LUA_REGISTRYINDEX (-10000), LUA_ENVIRONINDEX and
        // upvalue indices fall through as ordinary negative indices below the frame and give null,
        // so type reports -1 for them; in Lua 5.1 they name the registry, the environment and the
        // upvalues.
        if (idx == LUA_GLOBALSINDEX) {
            return globals;
        }
        int position = idx > 0 ? base + idx - 1 : stack.size() + idx;
        if (idx == 0 || position < base || position >= stack.size()) {
            return null;
        }
        return stack.get(position);
    }

    private LuaValue checkValue(int idx) {
        LuaValue value = valueAt(idx);
        if (value == null) {
            throw new LuaError("invalid stack index " + idx);
        }
        return value;
    }

    private Varargs argsFrom(int position) {
        LuaValue[] values = new LuaValue[stack.size() - position];
        for (int i = 0; i < values.length; i++) {
            values[i] = stack.get(position + i);
        }
        return LuaValue.varargsOf(values);
    }

    private void pushResults(Varargs results, int nResults) {
        int count = nResults < 0 ? results.narg() : nResults;
        for (int i = 1; i <= count; i++) {
            push(results.arg(i));
        }
    }

    private static LuaValue errorValue(LuaError e) {
        LuaValue message = e.getMessageObject();
        if (message == null || message.isnil()) {
            return LuaValue.valueOf(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        return message;
    }

    /** As luaL_loadstring names a chunk after its text: the first line, shortened. */
    private static String chunkName(String text) {
        String line = text;
        int end = line.indexOf('\n');
        if (end >= 0) {
            line = line.substring(0, end);
        }
        if (line.length() > 40) {
            line = line.substring(0, 40) + "...";
        }
        return line;
    }

    /**
     * A JavaFunction as a Lua function. Each call runs in a new frame holding the function itself
     * at index 1 and the arguments from index 2; the top values that execute() counts are the
     * results.
     */
    private final class JavaFunctionValue extends VarArgFunction {

        private final JavaFunction function;

        JavaFunctionValue(JavaFunction function) {
            this.function = function;
        }

        @Override
        public Varargs invoke(Varargs args) {
            int savedBase = base;
            int frameBase = stack.size();
            base = frameBase;
            try {
                stack.add(this);
                for (int i = 1; i <= args.narg(); i++) {
                    stack.add(args.arg(i));
                }
                int count;
                try {
                    count = function.execute();
                } catch (LuaException e) {
                    throw new LuaError(e.getMessage());
                } catch (LuaError e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new LuaError(e);
                }
                int top = stack.size();
                count = Math.max(0, Math.min(count, top - frameBase));
                LuaValue[] results = new LuaValue[count];
                for (int i = 0; i < count; i++) {
                    results[i] = stack.get(top - count + i);
                }
                return LuaValue.varargsOf(results);
            } finally {
                truncate(frameBase);
                base = savedBase;
            }
        }

        @Override
        public String tojstring() {
            return "Java Function";
        }
    }
}
