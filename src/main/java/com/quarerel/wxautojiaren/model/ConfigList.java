package com.quarerel.wxautojiaren.model;

import java.util.List;

/**
 * The server's answer to a config query.
 */
public class ConfigList {
    private List<MxzMyconfig> rows;

    public List<MxzMyconfig> getRows() {
        return rows;
    }
}
