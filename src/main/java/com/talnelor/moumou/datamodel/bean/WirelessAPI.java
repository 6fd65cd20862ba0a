/*
 * Table of service endpoint strings, one field per operation, each read and written through a
 * JavaBeans getter and setter pair. Every field starts as an empty string, so a getter returns
 * non-null until a setter stores null. Nothing is validated, joined or looked up here; callers
 * read the string for the operation they need and decide what an empty value means.
 */
package com.talnelor.moumou.datamodel.bean;

/**
 * Fields whose names already start with get, is or set still receive a plain get or set accessor
 * in front. The bean property name therefore equals the field name: getGetToken and setGetToken
 * expose the property getToken.
 */
public class WirelessAPI {
    /**  获取令牌 */
    private String getToken = "";
    /** 获取授权 */
    private String getAuth = "";
    /** 登陆 */
    private String login = "";
    /** 注销 */
    private String logOut = "";
    /** 获取首页信息 */
    private String getHomePage = "";
    /** 获取店铺信息 */
    private String getStoreInfo = "";
    /** 获取店铺BI信息 */
    private String getStoreBiInfo = "";
    /** 获取店铺BI设置数据 */
    private String getStoreBiSetingInfo = "";
    /** BI设置数据保存 */
    private String saveStoreBiSetingInfo = "";
    /** BI数据排序保存 */
    private String saveStoreBiSort = "";
    /** 获取店铺动态评分信息 */
    private String getStoreDsrInfo = "";
    /** 获取店铺模块信息 */
    private String getStoreModelInfo = "";
    /** 获取店铺模块设置数据 */
    private String getStoreModelSetting = "";
    /** 保存店铺模块设置数据 */
    private String saveStoreModelSetting = "";
    /** 店铺模块排序保存 */
    private String saveStoreModelSort = "";
    /** 获取店铺底部工具条信息 */
    private String getBottomBarInfo = "";
    /** 判断是否有权限 */
    private String isHavePermission = "";
    /** 获取图片验证码 */
    private String getImageCaptcha = "";
    /** 校验并获取联系信息 */
    private String validateToGetContactInfo = "";
    /** 发送验证码 */
    private String sendCaptcha = "";
    /** 校验用户身份 */
    private String validateUserIdentity = "";
    /** 重置密码 */
    private String resetPassword = "";
    /** 取消息总数 */
    private String getTotalMessageNum = "";
    /** 获取消息类型列表 */
    private String getMessageTypeList = "";
    /** 根据消息类型获取消息列表 */
    private String getMessageListByCode = "";
    /** 根据消息类型获取消息设置 */
    private String getMessageSettingsByCode = "";
    /** 根据消息类型保存消息设置 */
    private String saveMessageSettingsByCode = "";
    /** 获取安全隐私设置 */
    private String getSecuritySettings = "";
    /** 保存安全隐私设置 */
    private String saveSecuritySettings = "";
    /** 获取消息设置 */
    private String getMessageSettings = "";
    /** 设备推送地址上传 */
    private String reportDeviceCid = "";
    /** 用户签名修改 */
    private String setUserSign = "";
    /** 获取用户信息 **/
    private String getUserInfo = "";
    /**获取好友列表**/
    private String getFriend = "";
    /**获取最近会话列表**/
    private String searchRecentContact = "";
    /** 获取历史消息 */
    private String getHistoryMsg = "";
    /** 上传图片信息 */
    private String uploadPicMsg = "";
    /**获取用户状态信息**/
    private String getStatus = "";
    /**批量获取用户信息**/
    private String getUserInfoList = "";

    /**
     * Returns the current value with no fallback, so after setGetToken(null) it returns null
     * rather than the empty default.
     */
    public String getGetToken() {
        return getToken;
    }

    /**
     * Overwrites the value without any check; an empty or null argument is stored exactly as
     * given.
     */
    public void setGetToken(String getToken) {
        this.getToken = getToken;
    }

    public String getGetAuth() {
        return getAuth;
    }

    public void setGetAuth(String getAuth) {
        this.getAuth = getAuth;
    }

    /**
     * The property name is login; there is no doubled prefix here because the field name does not
     * start with get.
     */
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Exposes the property logOut with a capital O, so the matching setter is setLogOut and the
     * bean name keeps that casing.
     */
    public String getLogOut() {
        return logOut;
    }

    public void setLogOut(String logOut) {
        this.logOut = logOut;
    }

    /**
     * Returns whatever was last stored for the home page operation, or the empty default if
     * nothing was set.
     */
    public String getGetHomePage() {
        return getHomePage;
    }

    public void setGetHomePage(String getHomePage) {
        this.getHomePage = getHomePage;
    }

    public String getGetStoreInfo() {
        return getStoreInfo;
    }

    public void setGetStoreInfo(String getStoreInfo) {
        this.getStoreInfo = getStoreInfo;
    }

    public String getGetStoreBiInfo() {
        return getStoreBiInfo;
    }

    public void setGetStoreBiInfo(String getStoreBiInfo) {
        this.getStoreBiInfo = getStoreBiInfo;
    }

    public String getGetStoreBiSetingInfo() {
        return getStoreBiSetingInfo;
    }

    /**
     * The accessor names copy the field spelling exactly, so any code or data that refers to this
     * property must use the same spelling.
     */
    public void setGetStoreBiSetingInfo(String getStoreBiSetingInfo) {
        this.getStoreBiSetingInfo = getStoreBiSetingInfo;
    }

    public String getSaveStoreBiSetingInfo() {
        return saveStoreBiSetingInfo;
    }

    public void setSaveStoreBiSetingInfo(String saveStoreBiSetingInfo) {
        this.saveStoreBiSetingInfo = saveStoreBiSetingInfo;
    }

    public String getSaveStoreBiSort() {
        return saveStoreBiSort;
    }

    public void setSaveStoreBiSort(String saveStoreBiSort) {
        this.saveStoreBiSort = saveStoreBiSort;
    }

    public String getGetStoreDsrInfo() {
        return getStoreDsrInfo;
    }

    public void setGetStoreDsrInfo(String getStoreDsrInfo) {
        this.getStoreDsrInfo = getStoreDsrInfo;
    }

    public String getGetStoreModelInfo() {
        return getStoreModelInfo;
    }

    public void setGetStoreModelInfo(String getStoreModelInfo) {
        this.getStoreModelInfo = getStoreModelInfo;
    }

    public String getGetStoreModelSetting() {
        return getStoreModelSetting;
    }

    public void setGetStoreModelSetting(String getStoreModelSetting) {
        this.getStoreModelSetting = getStoreModelSetting;
    }

    public String getSaveStoreModelSetting() {
        return saveStoreModelSetting;
    }

    public void setSaveStoreModelSetting(String saveStoreModelSetting) {
        this.saveStoreModelSetting = saveStoreModelSetting;
    }

    public String getSaveStoreModelSort() {
        return saveStoreModelSort;
    }

    public void setSaveStoreModelSort(String saveStoreModelSort) {
        this.saveStoreModelSort = saveStoreModelSort;
    }

    public String getGetBottomBarInfo() {
        return getBottomBarInfo;
    }

    public void setGetBottomBarInfo(String getBottomBarInfo) {
        this.getBottomBarInfo = getBottomBarInfo;
    }

    /**
     * The field begins with is but is a String. The JavaBeans is-prefix applies only to boolean
     * getters, so the accessor is getIsHavePermission and the property stays isHavePermission.
     */
    public String getIsHavePermission() {
        return isHavePermission;
    }

    /**
     * This stores the endpoint string only; it holds no permission result.
     */
    public void setIsHavePermission(String isHavePermission) {
        this.isHavePermission = isHavePermission;
    }

    public String getGetImageCaptcha() {
        return getImageCaptcha;
    }

    public void setGetImageCaptcha(String getImageCaptcha) {
        this.getImageCaptcha = getImageCaptcha;
    }

    public String getValidateToGetContactInfo() {
        return validateToGetContactInfo;
    }

    public void setValidateToGetContactInfo(String validateToGetContactInfo) {
        this.validateToGetContactInfo = validateToGetContactInfo;
    }

    public String getSendCaptcha() {
        return sendCaptcha;
    }

    public void setSendCaptcha(String sendCaptcha) {
        this.sendCaptcha = sendCaptcha;
    }

    public String getValidateUserIdentity() {
        return validateUserIdentity;
    }

    public void setValidateUserIdentity(String validateUserIdentity) {
        this.validateUserIdentity = validateUserIdentity;
    }

    public String getResetPassword() {
        return resetPassword;
    }

    public void setResetPassword(String resetPassword) {
        this.resetPassword = resetPassword;
    }

    public String getGetTotalMessageNum() {
        return getTotalMessageNum;
    }

    public void setGetTotalMessageNum(String getTotalMessageNum) {
        this.getTotalMessageNum = getTotalMessageNum;
    }

    /**
     * Returns the string for the message-type list operation, the list whose rows MsgCenterBean
     * models.
     */
    public String getGetMessageTypeList() {
        return getMessageTypeList;
    }

    public void setGetMessageTypeList(String getMessageTypeList) {
        this.getMessageTypeList = getMessageTypeList;
    }

    public String getGetMessageListByCode() {
        return getMessageListByCode;
    }

    public void setGetMessageListByCode(String getMessageListByCode) {
        this.getMessageListByCode = getMessageListByCode;
    }

    public String getGetMessageSettingsByCode() {
        return getMessageSettingsByCode;
    }

    public void setGetMessageSettingsByCode(String getMessageSettingsByCode) {
        this.getMessageSettingsByCode = getMessageSettingsByCode;
    }

    public String getSaveMessageSettingsByCode() {
        return saveMessageSettingsByCode;
    }

    public void setSaveMessageSettingsByCode(String saveMessageSettingsByCode) {
        this.saveMessageSettingsByCode = saveMessageSettingsByCode;
    }

    public String getGetSecuritySettings() {
        return getSecuritySettings;
    }

    public void setGetSecuritySettings(String getSecuritySettings) {
        this.getSecuritySettings = getSecuritySettings;
    }

    public String getSaveSecuritySettings() {
        return saveSecuritySettings;
    }

    public void setSaveSecuritySettings(String saveSecuritySettings) {
        this.saveSecuritySettings = saveSecuritySettings;
    }

    public String getGetMessageSettings() {
        return getMessageSettings;
    }

    public void setGetMessageSettings(String getMessageSettings) {
        this.getMessageSettings = getMessageSettings;
    }

    /**
     * The field name starts with report, not get, so the accessor gets a single get prefix and the
     * property is reportDeviceCid.
     */
    public String getReportDeviceCid() {
        return reportDeviceCid;
    }

    public void setReportDeviceCid(String reportDeviceCid) {
        this.reportDeviceCid = reportDeviceCid;
    }

    /**
     * The field setUserSign gets the accessors getSetUserSign and setSetUserSign, so the property
     * name stays setUserSign rather than turning into userSign.
     */
    public String getSetUserSign() {
        return setUserSign;
    }

    public void setSetUserSign(String setUserSign) {
        this.setUserSign = setUserSign;
    }

    /**
     * From here the accessor pairs no longer follow the field order. Property names come from
     * method names, so the order of the pairs has no effect.
     */
    public String getUploadPicMsg() {
        return uploadPicMsg;
    }

    public void setUploadPicMsg(String uploadPicMsg) {
        this.uploadPicMsg = uploadPicMsg;
    }

    public String getGetHistoryMsg() {
        return getHistoryMsg;
    }

    public void setGetHistoryMsg(String getHistoryMsg) {
        this.getHistoryMsg = getHistoryMsg;
    }

    /**
     * The property name is searchRecentContact; its value is kept as given, with no trimming or
     * encoding.
     */
    public String getSearchRecentContact() {
        return searchRecentContact;
    }

    public void setSearchRecentContact(String searchRecentContact) {
        this.searchRecentContact = searchRecentContact;
    }

    /**
     * Returns the string for the friend list operation; it stays empty unless a setter filled it.
     */
    public String getGetFriend() {
        return getFriend;
    }

    public void setGetFriend(String getFriend) {
        this.getFriend = getFriend;
    }

    public String getGetUserInfo() {
        return getUserInfo;
    }

    public void setGetUserInfo(String getUserInfo) {
        this.getUserInfo = getUserInfo;
    }

    /**
     * The field is named getStatus and this getter is getGetStatus. This String property is
     * unrelated to the status enums in MoumouMessage, which are not referenced here.
     */
    public String getGetStatus() {
        return getStatus;
    }

    public void setGetStatus(String getStatus) {
        this.getStatus = getStatus;
    }

    /**
     * Returns the string for the batch user info operation; getGetUserInfo above is a separate
     * property with its own value.
     */
    public String getGetUserInfoList() {
        return getUserInfoList;
    }

    /**
     * This is the last setter; every property has exactly one getter and one setter, with no
     * derived or computed values.
     */
    public void setGetUserInfoList(String getUserInfoList) {
        this.getUserInfoList = getUserInfoList;
    }
}
