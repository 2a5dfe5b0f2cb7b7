/*
 * Posts QinMiDuRuleApi with parameters (1, 1) through EasyHttp and hands the response's data to
 * the base class's success listener under code 1.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.rule

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData

class QinMiDuRuleViewModel : BaseViewModel() {

    fun requestList() {
        EasyHttp.post(this)
            .api(QinMiDuRuleApi().setParameters(1, 1))
            .request(object : HttpCallback<HttpBaseData<QinMiDuRuleApi.Bean?>>(this) {
                override fun onSucceed(result: HttpBaseData<QinMiDuRuleApi.Bean?>?) {
                    // A null result ends here without notifying the listener, so the view keeps
                    // whatever it showed before.
                    if (result == null) {
                        return
                    }
                    // Code 1 is the branch the activity handles; result.data may be null.
                    mOnRequestSucceedListener?.result(1, result.data)
                }
            })
    }
}
