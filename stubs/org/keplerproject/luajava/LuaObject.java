/*
 * Stand-in for org.keplerproject.luajava.LuaObject (LuaJava 1.1, native): a reference to a Lua value,
 * here a LuaJ value.
 */
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

/**
 * LuaJava's LuaObject keeps its LuaState and offers type tests, getField, call and more; this stub
 * holds only the value and has only toString.
 */
public class LuaObject {

    private final LuaValue value;

    LuaObject(LuaValue value) {
        this.value = value == null ? LuaValue.NIL : value;
    }

    /**
     * The value as text, the way LuaJava gives it: numbers as Java doubles, strings as they are,
     * Java objects through their own toString, other kinds by their kind.
     */
    @Override
    public String toString() {
        switch (value.type()) {
            case LuaValue.TNIL:
                return "nil";
            case LuaValue.TBOOLEAN:
                return String.valueOf(value.toboolean());
            case LuaValue.TNUMBER:
                return String.valueOf(value.todouble());
            case LuaValue.TSTRING:
                return value.tojstring();
            case LuaValue.TFUNCTION:
                return "Lua Function";
            case LuaValue.TTABLE:
                return "Lua Table";
            case LuaValue.TUSERDATA:
            case LuaValue.TLIGHTUSERDATA:
                Object object = value.touserdata();
                return object != null ? object.toString() : "Userdata";
            default:
                return null;
        }
    }
}
