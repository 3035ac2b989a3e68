/*
 * Handles what 123 by appending a page of items and setting pull-to-load from the page size. It
 * shows the no-data view when the whole list is empty, refreshes the adapter, ends refresh and
 * load-more, and moves currentPage forward by one. Other codes are ignored.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class PersonListResultHandler extends Handler {
    final PersonActivity activity;

    PersonListResultHandler(PersonActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null)
            switch (msg.what) {
                case 123:
                    List newList = (ArrayList) msg.obj;
                    if (newList.size() == 0) {
                        Toast.makeText(activity, "已加载完全部数据", Toast.LENGTH_SHORT).show();
                        activity.scrollView.setPullLoadEnable(false);
                    }
                    // Pages of 10 or more turn loading on, an empty page turns it off with a
                    // toast, and sizes 1 to 9 leave it as it was; for example, a page of 6 after a
                    // full page keeps loading on.
                    if (newList.size() >= 10)
                        activity.scrollView.setPullLoadEnable(true);
                    activity.items.addAll(newList);
                    if (activity.items.size() == 0) {
                        activity.noDataView.setVisibility(View.VISIBLE);
                    }
                    activity.listAdapter.notifyDataSetChanged();
                    activity.scrollView.stopRefresh();
                    activity.scrollView.stopLoadMore();
                    activity.currentPage += 1;
                    break;
                default:
                    break;
            }
    }
}
