/*
 * Receives the outcome of a Server hub call: a result or a failure.
 */
package com.dalvitro.vip.Services;

import com.dalvitro.vip.models.DataResult;

public interface ServerCallback {
    void onSucess(DataResult data);
    void onError();
}
