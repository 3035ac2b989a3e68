/*
 * Handler that appends one page of parsed detail records to DetailActivity's list on message what
 * 1. It updates pull-to-load, the empty-state text and the adapter, stops both refresh indicators,
 * and advances pageIndex. DetailLoadThread sends this page as the start value of its next request.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class DetailListHandler extends Handler {

    final DetailActivity activity;

    DetailListHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                case 1: {
                    List result = (List) msg.obj;
                    // An empty page turns pull-to-load off. Sizes 1 to 4 leave the current setting
                    // as it was.
                    if (result.size() == 0) {
                        Toast.makeText(activity, "已加载完全部数据", Toast.LENGTH_SHORT).show();
                        activity.scrollView.setPullLoadEnable(false);
                    }
                    // a full page (5 items) means more may follow
                    if (result.size() >=5) {
                        activity.scrollView.setPullLoadEnable(true);
                    }
                    // Appending happens after the size checks. A refresh load has already cleared
                    // items in DetailLoadThread, so the list then holds only the new page.
                    activity.items.addAll(result);
                    // The no-data text is shown only when the combined list is empty, and nothing
                    // here hides it again.
                    if (activity.items.size() == 0){
                        activity.noDataText.setVisibility(View.VISIBLE);
                    }
                    activity.listAdapter.setList(activity.items);
                    activity.scrollView.stopRefresh();
                    activity.scrollView.stopLoadMore();
                    // This advances once per handled page, even an empty one. DetailLoadThread
                    // sends it unchanged as start.
                    activity.pageIndex  += 1;

                    break;
                }


            }
        }
    }
}
