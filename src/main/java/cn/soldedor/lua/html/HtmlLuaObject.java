/*
 * Mutable holder of one JSON string; it starts null and stays null until setJson, so a script that
 * reads it first gets null.
 */
package cn.soldedor.lua.html;

/**
 * The argument handed to the Lua page builder (html4Android in main4Android.lua): it carries the
 * page's input JSON, which the script reads with obj:getJson().
 */
public class HtmlLuaObject {
    private String json;

    public HtmlLuaObject() {
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
