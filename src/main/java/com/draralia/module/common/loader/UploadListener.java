package com.draralia.module.common.loader;

public interface UploadListener {

    /**
     * 上传进度发生变化
     *
     * @param name     上传内容名称
     * @param uploaded 已上传大小
     * @param total    总大小
     * @param userData 调用上传方法传入的业务数据
     */
    void onUploadProgress(String name, long uploaded, long total, Object userData);

    /**
     * 上传失败
     *
     * @param name       上传内容名称
     * @param statusCode 后台返回的错误码
     * @param error      错误信息
     * @param userData   调用上传方法传入的业务数据
     */
    void onUploadError(String name, int statusCode, String error, Object userData);

    /**
     * Upload succeeded. name is the uploaded file path and response is the body decoded as UTF-8.
     */
    void onUploadSuccess(String name, String response, Object userData);

}
