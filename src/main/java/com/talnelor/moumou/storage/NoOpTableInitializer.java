/*
 * DAO whose setup override is empty, so it defines no table and ignores both the service and the
 * parameter.
 */
package com.talnelor.moumou.storage;

import com.lorvavik.client.query.QueryService;
import com.lorvavik.db.BaseDao;

public class NoOpTableInitializer extends BaseDao {
    public NoOpTableInitializer(QueryService service) {
        super(service);
    }

    @Override
    protected void setup(QueryService service, Object param) {

    }
}
