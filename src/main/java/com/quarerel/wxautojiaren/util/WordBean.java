/*
 * Plain holder for a key/value pair with a numeric ID; toString prints them as id, mykey and
 * myvalue.
 */
package com.quarerel.wxautojiaren.util;

public class WordBean {
    private String value;
    private String key;
    private int wordId;

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Key and value are printed in quotes, so a null one appears as 'null'.
     */
    @Override
    public String toString() {
        return "WordBean{" +
                "id=" + wordId +
                ", mykey='" + key + '\'' +
                ", myvalue='" + value + '\'' +
                '}';
    }
}
