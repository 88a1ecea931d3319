/*
 * Holds one tag row as two mutable strings, the tag and its content, with no checks; the content
 * is kept as raw text.
 */
package cn.soldedor.base.dbentrys;

/**
 * A row of table_user_tag: a user's tag of one type and its stored content (JSON text). T names
 * the type the content decodes to.
 */
public class UserTagInfo<T> {
    private String tag;
    private String content;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
