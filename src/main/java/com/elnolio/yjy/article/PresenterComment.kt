/*
 * Opens the comment list screen from the held activity, either for an article or for a note id.
 */
package com.elnolio.yjy.article

import android.app.Activity
import com.elnolio.yjy.comment.CommentListActivity

class PresenterComment(internal var ctx: Activity) {
  fun openCommentList(article: Article) {
    CommentListActivity.open(ctx, article = article)
  }

  fun openNoteCommentList(noteId:String){
    CommentListActivity.open(ctx,noteId = noteId)
  }
}
