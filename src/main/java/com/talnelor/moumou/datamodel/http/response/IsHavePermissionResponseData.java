/*
 * Response type with an IsHavePermissionBean body, which getIsHavePermissionBean returns unchanged
 * from getBody().
 */
package com.talnelor.moumou.datamodel.http.response;

import com.talnelor.moumou.datamodel.http.bean.IsHavePermissionBean;
import com.lorvavik.datamodel.response.ResponseData;

public class IsHavePermissionResponseData extends ResponseData<IsHavePermissionBean> {
    public IsHavePermissionBean getIsHavePermissionBean(){
        return  getBody();
    }
}
