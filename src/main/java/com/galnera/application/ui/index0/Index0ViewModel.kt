/*
 * Extends MatchViewModel with a POST for the home tab titles and reports the string list to the
 * shared result listener as type 198.
 */
package com.galnera.application.ui.index0

import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.galnera.application.ui.index0.api.Index0TypeNameApi
import com.galnera.application.ui.index0.match.MatchViewModel
import com.galnera.mylibrary.net.model.HttpBaseData as HttpData

class Index0ViewModel : MatchViewModel() {


    fun requestTypeNameList() {
        EasyHttp.post(this)
            .api(Index0TypeNameApi())
            .request(object : OnHttpListener<HttpData<MutableList<String>>> {
                override fun onSucceed(result: HttpData<MutableList<String>>?) {
                    // 198: tab titles loaded
                    mOnRequestSucceedListener?.result(198, result?.data)
                }

                // Failures are ignored, so the tabs keep the titles set locally in initView.
                override fun onFail(e: Exception?) {
                }
            })
    }

}
