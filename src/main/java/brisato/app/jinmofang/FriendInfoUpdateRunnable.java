/*
 * Applies a fetched page to FriendInfoActivity's adapter. A refresh replaces the items and a
 * load-more appends to them; either way the adapter is notified afterwards.
 */
package brisato.app.jinmofang;

import java.util.List;

class FriendInfoUpdateRunnable implements Runnable {
    final FriendInfoCallback parent;
    final List list;

    FriendInfoUpdateRunnable(FriendInfoCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        if (parent.activity.isRefresh) {
            parent.activity.adapter.setItems(list);

        } else {
            // Appending writes straight into the adapter's items list.
            parent.activity.adapter.items.addAll(list);
        }

        parent.activity.adapter.notifyDataSetChanged();

    }
}
