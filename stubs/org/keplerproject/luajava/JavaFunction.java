/*
 * Stand-in for org.keplerproject.luajava.JavaFunction (LuaJava 1.1, native). A Java function that Lua
 * code can call. As in LuaJava, while execute() runs, stack index 1 holds the function itself and the
 * call's arguments follow from index 2; execute() returns how many values on top of the stack are
 * its results.
 */
package org.keplerproject.luajava;

/**
 * LuaJava's JavaFunction also has getParam(int), which gives an argument as a LuaObject; this stub
 * lacks it.
 */
public abstract class JavaFunction {

    protected LuaState L;

    public JavaFunction(LuaState L) {
        this.L = L;
    }

    public abstract int execute() throws LuaException;

    /**
     * Makes this function the global name.
     */
    public void register(String name) throws LuaException {
        synchronized (L) {
            L.pushJavaFunction(this);
            L.setGlobal(name);
        }
    }
}
