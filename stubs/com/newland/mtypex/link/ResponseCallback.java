// Stand-in for the Newland ME-series SDK (com.newland.mtypex.link.ResponseCallback): receives an intermediate reply while the caller keeps waiting.
package com.newland.mtypex.link;

import com.newland.mtypex.protocol.Response2;

public interface ResponseCallback {
    void onSuccess(Response2 response);
}
