// Stand-in for XUpdate (com.xuexiang.xupdate): receives the result of an asynchronous update parser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    /** entity is null when the text held no update information. */
    void onParseResult(UpdateEntity entity);
}
