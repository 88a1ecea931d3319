/*
 * Stand-in for org.keplerproject.luajava.LuaException (LuaJava 1.1, whose native libluajava.so cannot
 * load on the JVM). Part of the LuaJava stand-in built over org.luaj:luaj-jse.
 */
package org.keplerproject.luajava;

/**
 * LuaJava's LuaException also has a LuaException(Exception) constructor; this stub has only the
 * String one.
 */
public class LuaException extends Exception {

    public LuaException(String message) {
        super(message);
    }
}
