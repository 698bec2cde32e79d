/*
 * Gives fragments a ctx typed as BaseActivity, assigned when the fragment attaches. It also
 * provides a read-count update that sends the request in the background and ignores the outcome.
 */
package com.elnolio.yjy.framework

import android.content.Context
import androidx.fragment.app.Fragment
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseFragment: Fragment() {

    lateinit var ctx: BaseActivity

    fun updateReadCount(aid: Int) {
        val userApi = YjyApi.api.serviceTrans
        val p = SimpleIdEntity()
        p.articleId = aid
        // Both callbacks are empty, so the response and any failure are dropped.
        userApi.updateReadCount(p).enqueue(object: Callback<YjyTransResponse<Article>> {
            override fun onFailure(call: Call<YjyTransResponse<Article>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyTransResponse<Article>>, response: Response<YjyTransResponse<Article>>) {
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a BaseActivity. ctx is unset until this
        // runs.
        ctx = activity as BaseActivity
    }
}
