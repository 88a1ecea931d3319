/*
 * Stand-in for org.keplerproject.luajava.LuaStateFactory (LuaJava 1.1, native). Hands out LuaState
 * objects of the LuaJava stand-in, which runs Lua on org.luaj:luaj-jse.
 */
package org.keplerproject.luajava;

/**
 * Unlike LuaJava, this stub keeps no index of the states it hands out.
 */
public final class LuaStateFactory {

    private LuaStateFactory() {
    }

    /**
     * A new, empty state: like lua_open, no library is loaded until openLibs is called.
     */
    public static synchronized LuaState newLuaState() {
        return new LuaState();
    }
}
