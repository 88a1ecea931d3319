/*
 * One pronunciation option for a dictation word: pinyin text and an audio address, which Gson maps
 * from the JSON keys py and audio, plus a selection flag for the UI.
 */
package cn.soldedor.base.dbentrys;

import com.google.gson.annotations.SerializedName;

public class DictationWordPronEntity {

    @SerializedName("py")
    private String pinyinText;

    @SerializedName("audio")
    private String audioUrl;

    /**
     * Has no SerializedName or transient modifier, so Gson reads and writes it under its own field
     * name; it starts false.
     */
    private boolean isSelected=false;

    public DictationWordPronEntity(String pinyinText, String audioUrl) {
        this.pinyinText = pinyinText;
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getPinyinText() {
        return pinyinText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setPinyinText(String pinyinText) {
        this.pinyinText = pinyinText;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
