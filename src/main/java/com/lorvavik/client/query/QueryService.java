/*
 * Reads the rows of a named table as column-to-value maps and checks paths.
 */
package com.lorvavik.client.query;

import java.util.List;
import java.util.Map;

public interface QueryService {

    public List<Map<String, String>> query(String tableName);

    public String getSource();

    public boolean exists(String path);
}
