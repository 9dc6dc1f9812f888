/*
 * View callback for tags: onTagsLoaded receives a List of TagBean, while onTagLoaded receives a
 * single TagBean.
 */
package com.caltevio.teachat.mvp.view;

import com.caltevio.teachat.base.BaseResponse;
import com.caltevio.teachat.base.BaseView;
import com.caltevio.teachat.bean.TagBean;

import java.util.List;

/**
 * 标签View回调
 */
public interface TagCallback extends BaseView {

    void onTagsLoaded(BaseResponse<List<TagBean>> response);

    void onTagLoaded(BaseResponse<TagBean> response);

}
