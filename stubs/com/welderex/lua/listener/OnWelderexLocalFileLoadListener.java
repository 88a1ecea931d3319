/*
 * Stand-in for com.welderex.lua.listener.OnWelderexLocalFileLoadListener of the maker's private Lua
 * page module (not served by any registry): opens a local file (a theme page or Lua script) by
 * folder and name.
 */
package com.welderex.lua.listener;

import android.content.Context;

import java.io.InputStream;

public interface OnWelderexLocalFileLoadListener {

    /** The file fileName in folder dir, or null when there is none. */
    InputStream onLocalFileLoad(Context context, String dir, String fileName);
}
