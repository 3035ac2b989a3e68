/*
 * Appends a page of account history from the message to the activity's historyList, refreshes the
 * list view, ends the pull-to-refresh and load-more states, and moves the paging offset start
 * forward by 20 for the next request.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

class AccountListResultHandler extends Handler {
    final AccountAmountActivity activity;

    AccountListResultHandler(AccountAmountActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        List newList = (List) message.obj;
        Log.i("InfoLog", "lisv：" + newList.size());

        // 添加到原list
        activity.historyList.addAll(newList);

        // 通知listview刷新数据
        activity.listAdapter.notifyDataSetChanged();

        // 结束刷新事件
        activity.scrollView.stopRefresh();
        activity.scrollView.stopLoadMore();

        // The offset always grows by 20, whatever the page size, so a page of 5 rows still moves
        // start from 0 to 20.
        activity.start += 20;
    }
}
