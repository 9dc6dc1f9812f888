/*
 * View callback that receives a plain text query result as a String inside a BaseResponse.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;

/**
 * 简单文字的查询
 */
public interface TextCallback extends BaseView {

    void onTextLoaded(BaseResponse<String> response);

}
