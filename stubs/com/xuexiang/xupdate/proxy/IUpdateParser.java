// Stand-in for XUpdate (com.xuexiang.xupdate): turns the text fetched from the update URL into an
// UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {
    /** Used when isAsyncParser() is false; null means no update information. */
    UpdateEntity parseJson(String json) throws Exception;

    /** Used when isAsyncParser() is true; the result goes to the callback. */
    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    boolean isAsyncParser();
}
