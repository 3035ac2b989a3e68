/*
 * Shows one friend's investments in a pull-to-refresh list, with the friend identified by the
 * "uid" extra. Each load builds a query string from the current user's uid, the friend's id,
 * pageStart and pageCount. It appends a signature computed by StringUtils.hmacSha256 keyed by the
 * session token, then posts the string through HttpUtil.postJsonWithDialog with a
 * FriendInfoCallback holding this activity. FriendInfoAdapter renders a raw list of maps with
 * String values, one row per investment, and reuses rows through FriendInfoViewHolder tags.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.libs.HttpUtil;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

/**
 * 好友投资详情
 */
public class FriendInfoActivity extends BaseLockActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private View backButton;

    /**
     * Starts as "" but initViews overwrites it with getStringExtra, which returns null when the
     * extra is absent; string concatenation then sends id=null.
     */
    private String friendUid = "";
    FriendInfoAdapter adapter;
    PullToRefreshListView listView;
    int pageStart = 0;
    /**
     * Kept as a String because it is only ever concatenated into the query.
     */
    String pageCount = "20";
    boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);

        initViews();
        bindListeners();
        loadFriendInfo();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            friendUid = intent.getStringExtra("uid");
        }
        backButton = findViewById(R.id.back);
        listView = (PullToRefreshListView) findViewById(R.id.friend_info_lv);
        listView.setOnRefreshListener(this);
        PullToRefreshHelper.setup(listView);

        adapter = new FriendInfoAdapter();
        listView.setAdapter(adapter);
    }

    private void loadFriendInfo() {
        String url = ApiUrls.FRIEND_INFO_URL;
        UserSession session = UserSession.getInstance();
        // The fields are joined in the fixed order uid, id, start, count, without URL encoding.
        // For example, uid 7, friend 9 and the first page give "uid=7&id=9&start=0&count=20".
        // Changing any value or the order changes the signed string.
        String data = "uid=" + session.getUid(this)
                + "&id=" + friendUid
                + "&start=" + pageStart
                + "&count=" + pageCount;

        String sign = StringUtils.hmacSha256(data, session.getToken(this));
        // The signature covers everything before &sign= and is appended last, so it never signs
        // itself.
        data += "&sign=" + sign;
        HttpUtil.postJsonWithDialog(this, url, data, new FriendInfoCallback(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageStart = 0;
        isRefresh = true;
        loadFriendInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Calls the same loader as pull-down, but pageStart keeps its current value instead of
        // being reset to 0.
        isRefresh = false;
        loadFriendInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    class FriendInfoAdapter extends BaseAdapter {

        /**
         * A raw list, initially empty, so getCount is 0 until setItems supplies data. Each element
         * must be a Map with String values, or the casts in getView throw ClassCastException.
         */
        public List items = new ArrayList();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendInfoViewHolder holder;
            // Only new rows inflate the layout and look up the four TextViews; recycled rows get
            // their cached holder back from the tag.
            if (convertView == null) {
                holder = new FriendInfoViewHolder();
                convertView = View.inflate(FriendInfoActivity.this, R.layout.item_friend_info, null);
                holder.investmentNoText = (TextView) convertView.findViewById(R.id.friend_info_touzhidanhao);
                holder.projectNameText = (TextView) convertView.findViewById(R.id.friend_info_xiangmumingcheng);
                holder.investTimeText = (TextView) convertView.findViewById(R.id.friend_info_touzhishijian);
                holder.investAmountText = (TextView) convertView.findViewById(R.id.friend_info_touzhijine);
                convertView.setTag(holder);
            } else {
                holder = (FriendInfoViewHolder) convertView.getTag();
            }
            Map item = (Map) items.get(position);
            // The investment number joins id and uid with an underscore, e.g. "12" and "34" give
            // "12_34"; a missing key prints "null".
            holder.investmentNoText.setText((String) item.get("id") + "_" + (String) item.get("uid"));
            holder.projectNameText.setText((String) item.get("name"));
            // Only created goes through StringUtils.formatDate; name and invest are shown as
            // received.
            holder.investTimeText.setText(StringUtils.formatDate((String) item.get("created")));
            holder.investAmountText.setText((String) item.get("invest"));
            return convertView;
        }

        public void setItems(List items) {
            // This only replaces the list reference and does not call notifyDataSetChanged, so the
            // ListView redraws only after that is called.
            this.items = items;
        }
    }

    /**
     * Holds a row's four TextViews and is stored as that row view's tag.
     */
    class FriendInfoViewHolder {
        public TextView investmentNoText; // 投资单号
        public TextView projectNameText; // 项目名称
        public TextView investTimeText; // 投资时间
        public TextView investAmountText; // 投资金额
    }
}
