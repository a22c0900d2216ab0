package com.quarerel.wxautojiaren.model;

import java.util.List;

/**
 * The server's answer to a message query.
 */
public class MxzMessagebeanList {
    private List<MxzMessagebean> rows;

    public List<MxzMessagebean> getRows() {
        return rows;
    }
}
