/*
 * Shows home articles through the data-bound row layout with a PresenterComment as presenter, and
 * opens a tapped article's page with comments.
 */
package com.elnolio.yjy.home

import com.elnolio.yjy.R
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.article.PresenterComment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.web.WebActivity

/**
 * The home article list; a tap opens the article page with its comment bar.
 */
class HomeArticleAdapter(articles: ArrayList<Article>, fragment: HomeFragment) : SimpleBrvahAdapter(R.layout.item_home_article, articles) {

    init {
        presenter = PresenterComment(fragment.requireActivity())
        // position indexes the same list passed to the base adapter. A null or blank url makes the
        // tap do nothing.
        setOnItemClickListener { _, _, position ->
            articles[position].url?.takeIf { it.isNotBlank() }?.let {
                WebActivity.open(fragment.requireActivity(), "http://portal.example/travelone-admin/$it", showComment = true, article = articles[position])
            }
        }
    }
}
