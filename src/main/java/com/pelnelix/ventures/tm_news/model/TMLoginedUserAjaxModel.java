/*
 * Declares two requests, fetching member info by token and uploading a file, each answered through
 * an RxStringCallback.
 */
package com.pelnelix.ventures.tm_news.model;

import com.pelnelix.ventures.api.callback.RxStringCallback;

import java.io.File;

public interface TMLoginedUserAjaxModel {

    void getMemberInfoNew(String token, RxStringCallback rxStringCallback);

    void uploadFile(File file, RxStringCallback rxNewsBaseCallBack);
}
